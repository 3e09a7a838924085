/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * LessonChapterResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LessonChapterResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LessonChapterResp extends APIResponse {
    /**
     * Null if the reply omits Response.
     */
    @SerializedName("Response")
    private ArrayList<LessonChapterResponse> responses;

    public ArrayList<LessonChapterResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<LessonChapterResponse> responses) {
        this.responses = responses;
    }
}
