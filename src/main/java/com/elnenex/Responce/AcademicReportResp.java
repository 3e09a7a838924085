/*
 * Holds a parsed API reply; Gson maps its "Response" JSON array to a list of
 * AcademicReportResponse items, beside whatever APIResponse declares.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AcademicReportResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AcademicReportResp extends APIResponse {
    /**
     * Left null when the reply carries no Response key.
     */
    @SerializedName("Response")
    private ArrayList<AcademicReportResponse> responses;

    public ArrayList<AcademicReportResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<AcademicReportResponse> responses) {
        this.responses = responses;
    }
}
