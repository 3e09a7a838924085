/*
 * Gson fills this read-only term record from the ExamType and TermName keys; with no setters, only
 * parsing sets it.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SchoolTermResponse {
    @SerializedName("ExamType")
    private String ExamType;
    @SerializedName("TermName")
    private String TermName;

    public String getExamType() {
        return ExamType;
    }

    public String getTermName() {
        return TermName;
    }
}
