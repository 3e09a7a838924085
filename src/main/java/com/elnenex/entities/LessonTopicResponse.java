/*
 * Gson target for one topic entry, a TopicId and TopicName pair. Keys are matched by exact
 * spelling and case, so a differently cased key leaves the field null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LessonTopicResponse {

    @SerializedName("TopicId")
    private String TopicId;

    @SerializedName("TopicName")
    private String TopicName;

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String TopicId) {
        this.TopicId = TopicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String TopicName) {
        this.TopicName = TopicName;
    }

}
