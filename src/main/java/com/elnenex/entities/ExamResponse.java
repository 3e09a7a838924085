/*
 * Pairs an ExamId with an ExamName, both filled by Gson from the identically named JSON keys and
 * held as Strings.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ExamResponse {

    @SerializedName("ExamId")
    private String ExamId;

    @SerializedName("ExamName")
    private String ExamName;

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }
}
