/*
 * Holds one syllabus row that Gson reads from JSON: chapter, subject, topic and subtopic IDs and
 * names, plus a remark, all kept as strings. Gson fills the fields directly and does not call the
 * setters. Keys missing from the JSON leave their fields null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ExamSyllabusDetailsResponse {

    /**
     * Each annotation key must match the JSON exactly, including case. IDs are stored as text, so
     * a numeric value such as 12 arrives as "12" and must be compared as a string.
     */
    @SerializedName("ChapterId")
    private String ChapterId;
    @SerializedName("SubjectId")
    private String SubjectId;
    @SerializedName("ChapterName")
    private String ChapterName;
    @SerializedName("TopicId")
    private String TopicId;
    @SerializedName("TopicName")
    private String TopicName;
    @SerializedName("SubTopicId")
    private String SubTopicId;
    @SerializedName("SubTopicName")
    private String SubTopicName;
    /**
     * The code ties Remark to no other field, so it may be null even when every ID and name is
     * set.
     */
    @SerializedName("Remark")
    private String Remark;

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }


    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getSubTopicId() {
        return SubTopicId;
    }

    public void setSubTopicId(String subTopicId) {
        SubTopicId = subTopicId;
    }

    /**
     * Like the other accessors, this reads or writes only its own field, and passing null clears
     * it back to the missing-key state.
     */
    public  String getSubTopicName()
    {
        return  SubTopicName;
    }

    public  void setSubTopicName( String subTopicName)
    {
        SubTopicName = subTopicName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }


}
