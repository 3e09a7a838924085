/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of LessonTopicResponse
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LessonTopicResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LessonTopicResp extends APIResponse {
    /**
     * Left null when Response is missing.
     */
    @SerializedName("Response")
    private ArrayList<LessonTopicResponse> responses;

    public ArrayList<LessonTopicResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<LessonTopicResponse> responses) {
        this.responses = responses;
    }
}
