/*
 * Holds a class name, a date and a name that Gson maps from the annotated JSON keys. Each is an
 * unvalidated String that stays null if its key is absent, and the accessors pass values through
 * unchanged.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AttendancenotMarkResponse {

    @SerializedName("ClassName")
    private String ClassName;

    @SerializedName("Date")
    private String Date;

    @SerializedName("Name")
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
