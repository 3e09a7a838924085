/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * AssignmentMarkSessionResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AssignmentMarkSessionResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentMarkSessionResp extends APIResponse {
    /**
     * Stays null if the reply has no Response key.
     */
    @SerializedName("Response")
    private ArrayList<AssignmentMarkSessionResponse> responses;

    public ArrayList<AssignmentMarkSessionResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<AssignmentMarkSessionResponse> responses) {
        this.responses = responses;
    }
}
