/*
 * Gson target mapping an API reply's "Response" array to SubjectResponse items in an ArrayList.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SubjectResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<SubjectResponse> responses;

    /**
     * Null when "Response" was missing from the reply.
     */
    public ArrayList<SubjectResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<SubjectResponse> responses) {
        this.responses = responses;
    }
}
