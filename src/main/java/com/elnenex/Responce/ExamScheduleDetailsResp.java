/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * ExamScheduleDetailsResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ExamScheduleDetailsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamScheduleDetailsResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<ExamScheduleDetailsResponse> responses;

    /**
     * Returns the stored list itself, or null if Response was missing.
     */
    public ArrayList<ExamScheduleDetailsResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ExamScheduleDetailsResponse> responses) {
        this.responses = responses;
    }
}
