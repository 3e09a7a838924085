/*
 * Holds a parsed API reply whose "Response" JSON array Gson binds to a list of
 * AssignmentMarkResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AssignmentMarkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentMarkResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<AssignmentMarkResponse> responses;

    /**
     * Callers get the stored list itself, so edits to it change this object.
     */
    public ArrayList<AssignmentMarkResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<AssignmentMarkResponse> responses) {
        this.responses = responses;
    }
}
