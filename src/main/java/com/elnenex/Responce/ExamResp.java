/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of ExamResponse items,
 * beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ExamResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamResp extends APIResponse {
    /**
     * Null when Response is missing.
     */
    @SerializedName("Response")
    private ArrayList<ExamResponse> responses;

    public ArrayList<ExamResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ExamResponse> responses) {
        this.responses = responses;
    }
}
