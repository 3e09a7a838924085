/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * ExamScheduleTermResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ExamScheduleTermResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamScheduleTermResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<ExamScheduleTermResponse> responses;

    /**
     * Hands back the stored list, not a copy.
     */
    public ArrayList<ExamScheduleTermResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ExamScheduleTermResponse> responses) {
        this.responses = responses;
    }
}
