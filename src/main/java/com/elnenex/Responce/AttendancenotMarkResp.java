/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AttendancenotMarkResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendancenotMarkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendancenotMarkResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<AttendancenotMarkResponse> responses;

    /**
     * Gives back the stored list itself, not a copy.
     */
    public ArrayList<AttendancenotMarkResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<AttendancenotMarkResponse> responses) {
        this.responses = responses;
    }
}
