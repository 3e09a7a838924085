/*
 * Holds a parsed API reply whose "Response" JSON array Gson binds to a list of CRResponse items,
 * beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.CRResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CRResp extends APIResponse {
    /**
     * Null when Response is absent.
     */
    @SerializedName("Response")
    private ArrayList<CRResponse> responses;

    public ArrayList<CRResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<CRResponse> responses) {
        this.responses = responses;
    }
}
