/*
 * Holds a parsed API reply whose "Response" array Gson binds to a list of ApplyExamResponse items,
 * beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ApplyExamResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplyExam_Resp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<ApplyExamResponse> responses;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ApplyExamResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ApplyExamResponse> responses) {
        this.responses = responses;
    }
}
