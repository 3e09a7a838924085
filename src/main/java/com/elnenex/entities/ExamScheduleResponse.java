/*
 * Describes one exam schedule entry from JSON: an Assessment label, a published date, exam and
 * exam type ids, and a ShowNewStatus value. Gson places each of these as a String from its
 * annotated key, and a missing key leaves the field null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ExamScheduleResponse {

    @SerializedName("Assessment")
    private String Assessment;

    @SerializedName("PublishedDate")
    private String PublishedDate;

    @SerializedName("ExamId")
    private String ExamId;

    @SerializedName("ExamTypeId")
    private String ExamTypeId;

    /**
     * ShowNewStatus stays text and is never turned into a boolean here, so callers comparing it
     * must match the exact spelling and case in the JSON.
     */
    @SerializedName("ShowNewStatus")
    private String ShowNewStatus;

    public String getAssessment() {
        return Assessment;
    }

    public void setAssessment(String assessment) {
        Assessment = assessment;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        PublishedDate = publishedDate;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getExamTypeId() {
        return ExamTypeId;
    }

    public void setExamTypeId(String examTypeId) {
        ExamTypeId = examTypeId;
    }

    public String getShowNewStatus() {
        return ShowNewStatus;
    }

    public void setShowNewStatus(String showNewStatus) {
        ShowNewStatus = showNewStatus;
    }
}
