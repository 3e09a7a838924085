/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of ExamScheduleResponse
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ExamScheduleResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamScheduleResp extends APIResponse {
    /**
     * Left null when the reply omits Response.
     */
    @SerializedName("Response")
    private ArrayList<ExamScheduleResponse> responses;

    public ArrayList<ExamScheduleResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<ExamScheduleResponse> responses) {
        this.responses = responses;
    }
}
