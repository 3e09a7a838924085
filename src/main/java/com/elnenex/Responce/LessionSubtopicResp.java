/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * LessonSubtopicResponse items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LessonSubtopicResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LessionSubtopicResp extends APIResponse {
    /**
     * The annotation, not the field name, sets the JSON key; null when Response is absent.
     */
    @SerializedName("Response")
    private ArrayList<LessonSubtopicResponse> subtopicResponses;

    public ArrayList<LessonSubtopicResponse> getSubtopicResponses() {
        return subtopicResponses;
    }

    public void setSubtopicResponses(ArrayList<LessonSubtopicResponse> subtopicResponses) {
        this.subtopicResponses = subtopicResponses;
    }
}
