/*
 * Read-only holder that Gson fills from one timetable period record: subject, start and end times,
 * class, faculty and period number, all as strings. The JSON key "Class" is stored in ClassName
 * and read through getClass_(), because Object.getClass() is final and cannot be replaced by a
 * getter for that key.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class TimeTableViewpager_Responce {
    @SerializedName("Subject")
    private String Subject;

    @SerializedName("StartTime")
    private String StartTime;

    @SerializedName("EndTime")
    private String EndTime;

    @SerializedName("Class")
    private String ClassName;

    @SerializedName("Faculty")
    private String Faculty;

    @SerializedName("Period")
    private String Period;

    public String getSubject() {
        return Subject;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getClass_() {
        return ClassName;
    }

    public String getFaculty() {
        return Faculty;
    }

    public String getPeriod() {
        return Period;
    }
}
