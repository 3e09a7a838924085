/*
 * Holds one lesson-detail record that Gson decodes from JSON. Each @SerializedName ties a field to
 * the key with the same spelling, and Gson fills the private fields by reflection, not through the
 * setters. Every value is kept as a String, so dates, ids and the Delete value arrive unconverted
 * and callers must parse them. A key absent from the JSON leaves its field null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LessonDetailsResponse {

    @SerializedName("TeacherName")
    private String TeacherName;

    @SerializedName("Delete")
    private String Delete;

    @SerializedName("UploadDate")
    private String UploadDate;

    @SerializedName("ChapterAndTopic")
    private String ChapterAndTopic;

    @SerializedName("FilePath")
    private String FilePath;

    /**
     * An id held as text: Gson reads a JSON number such as 12 into this field as the String "12".
     */
    @SerializedName("DailyLessonPlanId")
    private String DailyLessonPlanId;

    @SerializedName("CreatedBy")
    private String CreatedBy;

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getDelete() {
        return Delete;
    }

    public void setDelete(String Delete) {
        this.Delete = Delete;
    }

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String UploadDate) {
        this.UploadDate = UploadDate;
    }

    public String getChapterAndTopic() {
        return ChapterAndTopic;
    }

    public void setChapterAndTopic(String ChapterAndTopic) {
        this.ChapterAndTopic = ChapterAndTopic;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getDailyLessonPlanId() {
        return DailyLessonPlanId;
    }

    public void setDailyLessonPlanId(String DailyLessonPlanId) {
        this.DailyLessonPlanId = DailyLessonPlanId;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }


}
