/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * ExamSyllabusDetailsResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ExamSyllabusDetailsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamSyllabusDetailsResp extends APIResponse {
    /**
     * Null when Response is absent; a JSON object here fails parsing.
     */
    @SerializedName("Response")
    private ArrayList<ExamSyllabusDetailsResponse> responses;

    public ArrayList<ExamSyllabusDetailsResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ExamSyllabusDetailsResponse> responses) {
        this.responses = responses;
    }
}
