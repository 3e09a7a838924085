/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of LibbookResponse
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LibbookResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LibbookResp extends APIResponse {
    /**
     * Null when the reply omits Response.
     */
    @SerializedName("Response")
    private ArrayList<LibbookResponse> responses;

    public ArrayList<LibbookResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<LibbookResponse> responses) {
        this.responses = responses;
    }
}
