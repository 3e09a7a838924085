/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of FeeUrlResponse
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.FeeUrlResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeUrlResp extends APIResponse {
    /**
     * Null when the reply omits Response.
     */
    @SerializedName("Response")
    private ArrayList<FeeUrlResponse> responses;

    public ArrayList<FeeUrlResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<FeeUrlResponse> responses) {
        this.responses = responses;
    }
}
