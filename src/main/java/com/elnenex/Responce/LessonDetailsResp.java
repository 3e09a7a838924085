/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * LessonDetailsResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LessonDetailsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LessonDetailsResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<LessonDetailsResponse> responses;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<LessonDetailsResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<LessonDetailsResponse> responses) {
        this.responses = responses;
    }
}
