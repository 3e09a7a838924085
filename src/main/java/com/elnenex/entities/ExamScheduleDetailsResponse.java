/*
 * Holds one subject with its date and day for an exam schedule, each mapped by Gson from its
 * annotated key as a String.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ExamScheduleDetailsResponse {

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("Date")
    private String Date;

    /**
     * The key here is lowercase "day", unlike the capitalized keys beside it, and Gson matches
     * names by exact case.
     */
    @SerializedName("day")
    private String day;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
