/*
 * Carries an examination name, subject and date that Gson reads from the annotated JSON keys, all
 * as plain Strings with no parsing or validation.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ApplyExamResponse {

    @SerializedName("ExaminationName")
    private String ExaminationName;

    @SerializedName("Subject")
    private String Subject;

    /**
     * Date is kept as the raw text received, so its format is whatever the JSON holds.
     */
    @SerializedName("Date")
    private String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getExaminationName() {
        return ExaminationName;
    }

    public void setExaminationName(String examinationName) {
        ExaminationName = examinationName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
