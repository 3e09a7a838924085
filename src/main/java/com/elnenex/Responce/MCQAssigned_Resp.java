/*
 * Gson target for an API reply whose "Response" array becomes a list of MCQAssigned_Response
 * items.
 */
package com.elnenex.Responce;

import com.elnenex.entities.MCQAssigned_Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MCQAssigned_Resp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<MCQAssigned_Response> responses;

    /**
     * Returns null when the JSON carried no "Response" key.
     */
    public ArrayList<MCQAssigned_Response> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<MCQAssigned_Response> responses) {
        this.responses = responses;
    }
}
