/*
 * Gson target for one entry holding a paper name, subject, start and end dates and an AutoId. The
 * dates stay raw Strings, so ordering or comparing them needs parsing in the caller, using
 * whatever format the JSON sends.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class MCQAttempt_Response {

    @SerializedName("PaperName")
    private String PaperName;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("StartDate")
    private String StartDate;

    @SerializedName("EndDate")
    private String EndDate;

    /**
     * Declared last, yet its accessors come first; declaration order has no effect on how Gson
     * maps keys.
     */
    @SerializedName("AutoId")
    private String AutoId;

    public String getAutoId() {
        return AutoId;
    }

    public void setAutoId(String AutoId) {
        this.AutoId = AutoId;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String PaperName) {
        this.PaperName = PaperName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

}
