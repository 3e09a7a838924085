/*
 * Deserialized API reply that adds a list of MCQ_QuestionResponse items, read from the "Response"
 * key, to APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.MCQ_QuestionResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MCQ_QuestionResp extends APIResponse {
    /**
     * The JSON key, not the field name, decides binding.
     */
    @SerializedName("Response")
    private ArrayList<MCQ_QuestionResponse> responses;

    public ArrayList<MCQ_QuestionResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<MCQ_QuestionResponse> responses) {
        this.responses = responses;
    }
}
