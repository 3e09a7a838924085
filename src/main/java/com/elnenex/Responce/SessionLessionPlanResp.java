/*
 * Gson target mapping an API reply's "Response" array to SessionLessionPlanResponse items, beside
 * APIResponse's fields.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SessionLessionPlanResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SessionLessionPlanResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<SessionLessionPlanResponse> responses;

    /**
     * Returns the live list; edits by callers alter this reply.
     */
    public ArrayList<SessionLessionPlanResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<SessionLessionPlanResponse> responses) {
        this.responses = responses;
    }
}
