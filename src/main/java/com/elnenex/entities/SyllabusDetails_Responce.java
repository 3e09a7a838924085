/*
 * Holds one syllabus entry at chapter, topic and sub-topic level, plus a Name, each filled by Gson
 * from the JSON key named in its annotation. Gson writes the private fields directly through
 * reflection, so the setters matter only to code that builds or edits an entry by hand.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SyllabusDetails_Responce {
    @SerializedName("ChapterName")
    private String ChapterName;
    @SerializedName("TopicName")
    private String TopicName;
    @SerializedName("SubTopicName")
    private String SubTopicName;
    /**
     * Name is read from its own key and is never built from the chapter, topic or sub-topic
     * values.
     */
    @SerializedName("Name")
    private String Name;

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getSubTopicName() {
        return SubTopicName;
    }

    public void setSubTopicName(String subTopicName) {
        SubTopicName = subTopicName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
