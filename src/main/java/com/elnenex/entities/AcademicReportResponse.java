/*
 * Holds one row of an academic report as Gson maps it from JSON. Each field is filled from the key
 * named in its @SerializedName, matched case for case. Every value, marks and percentage included,
 * is kept as a String, so any arithmetic or formatting is left to the caller. A key missing from
 * the JSON leaves its field null, and the matching getter then returns null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AcademicReportResponse {

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("MarksObtained")
    private String MarksObtained;

    @SerializedName("Absent")
    private String Absent;

    @SerializedName("Grade")
    private String Grade;

    @SerializedName("TotalMarks")
    private String TotalMarks;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Percentage")
    private String Percentage;

    /**
     * The Term and ExamName fields are declared further down, below these accessors. Java resolves
     * field names in method bodies whatever the declaration order, and Gson maps by annotation
     * name, so moving the fields changes nothing.
     */
    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    @SerializedName("Term")
    private String Term;

    @SerializedName("ExamName")
    private String ExamName;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMarksObtained() {
        return MarksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        MarksObtained = marksObtained;
    }

    public String getAbsent() {
        return Absent;
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        TotalMarks = totalMarks;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }
}
