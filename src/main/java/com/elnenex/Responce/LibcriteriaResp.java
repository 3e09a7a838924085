/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of LibcreteriaResponse
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LibcreteriaResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LibcriteriaResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<LibcreteriaResponse> responses;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<LibcreteriaResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<LibcreteriaResponse> responses) {
        this.responses = responses;
    }
}
