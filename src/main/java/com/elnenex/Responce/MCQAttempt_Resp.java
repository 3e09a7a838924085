/*
 * Gson target for an API reply; the JSON "Response" array fills a list of MCQAttempt_Response
 * items.
 */
package com.elnenex.Responce;

import com.elnenex.entities.MCQAttempt_Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MCQAttempt_Resp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<MCQAttempt_Response> responses;

    /**
     * Hands back the stored list itself rather than a copy.
     */
    public ArrayList<MCQAttempt_Response> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<MCQAttempt_Response> responses) {
        this.responses = responses;
    }
}
