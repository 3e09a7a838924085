/*
 * Holds one class-section row with its student total and an ordering value, all stored as the
 * strings Gson reads from the JSON keys.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class TCResponse {
    @SerializedName("ClassName")
    private String ClassName;
    @SerializedName("Section")
    private String Section;
    /**
     * TotalStudent and ClassOrder are strings, so sorting on ClassOrder directly compares text:
     * "10" comes before "9" unless both are parsed to numbers first.
     */
    @SerializedName("TotalStudent")
    private String TotalStudent;
    @SerializedName("ClassOrder")
    private String ClassOrder;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getTotalStudent() {
        return TotalStudent;
    }

    public void setTotalStudent(String totalStudent) {
        TotalStudent = totalStudent;
    }

    public String getClassOrder() {
        return ClassOrder;
    }

    public void setClassOrder(String classOrder) {
        ClassOrder = classOrder;
    }
}
