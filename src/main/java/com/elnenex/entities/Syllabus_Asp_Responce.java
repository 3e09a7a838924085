/*
 * Holds one syllabus line as subject, chapter, topic, sub-topic and a ComposedBy value, each a
 * string Gson copies from the key named in its annotation, with null for any absent key.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class Syllabus_Asp_Responce {

    /**
     * Keys here are Chapter, Topic and SubTopic, not the ChapterName-style keys of
     * SyllabusDetails_Responce; each annotation must match the JSON key exactly, including case,
     * or the field stays null.
     */
    @SerializedName("Chapter")
    private String Chapter;

    @SerializedName("SubTopic")
    private String SubTopic;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("Topic")
    private String Topic;

    @SerializedName("ComposedBy")
    private String ComposedBy;

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getComposedBy() {
        return ComposedBy;
    }

    public void setComposedBy(String composedBy) {
        ComposedBy = composedBy;
    }
}
