/*
 * Gson target for one subtopic entry, pairing a SubTopicId with a SubtopicName. Both stay null
 * when their keys are missing from the JSON, and the two keys differ in the case of the t.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LessonSubtopicResponse {

    @SerializedName("SubTopicId")
    private String SubTopicId;

    @SerializedName("SubtopicName")
    private String SubtopicName;

    public String getSubTopicId() {
        return SubTopicId;
    }

    public void setSubTopicId(String SubTopicId) {
        this.SubTopicId = SubTopicId;
    }

    public String getSubtopicName() {
        return SubtopicName;
    }

    public void setSubtopicName(String SubtopicName) {
        this.SubtopicName = SubtopicName;
    }

}
