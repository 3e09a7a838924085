/*
 * Gson target for one entry with an Autoid, PaperName, Subject, PaperTime and Result. Each is a
 * String that Gson sets by reflection from the exact JSON key in its annotation, and it stays null
 * when that key is missing.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class MCQAssigned_Response {

    /**
     * The JSON key is Autoid with a lowercase i, unlike the AutoId key read by
     * MCQAttempt_Response, so the same JSON object does not fill the id in both classes.
     */
    @SerializedName("Autoid")
    private String Autoid;

    @SerializedName("PaperName")
    private String PaperName;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("PaperTime")
    private String PaperTime;

    @SerializedName("Result")
    private String Result;

    public String getAutoid() {
        return Autoid;
    }

    public void setAutoid(String Autoid) {
        this.Autoid = Autoid;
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

    public String getPaperTime() {
        return PaperTime;
    }

    public void setPaperTime(String PaperTime) {
        this.PaperTime = PaperTime;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

}
