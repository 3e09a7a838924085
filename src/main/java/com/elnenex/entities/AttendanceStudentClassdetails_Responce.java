/*
 * Holds one student's row in a class attendance list: id, name, roll, class, status, absence type
 * and absence details. Gson maps each of these from its annotated JSON key into a String. The
 * accessors only copy values in and out, so the class never checks that status and the absence
 * fields agree, and any missing key reads back as null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceStudentClassdetails_Responce {

    @SerializedName("StdAbsentType")
    private String StdAbsentType;

    @SerializedName("StdAbsentDetails")
    private String StdAbsentDetails;

    @Expose
    @SerializedName("StdId")
    private String stdId;

    @Expose
    @SerializedName("StdName")
    private String stdName;

    /**
     * Roll numbers are Strings, so a String comparison puts "10" before "2"; a numeric order needs
     * parsing first.
     */
    @Expose
    @SerializedName("StdRoll")
    private String stdRoll;

    @Expose
    @SerializedName("StdClass")
    private String stdClass;

    @Expose
    @SerializedName("StdStatus")
    private String stdStatus;

    public String getStdAbsentType() {
        return StdAbsentType;
    }

    public void setStdAbsentType(String stdAbsentType) {
        StdAbsentType = stdAbsentType;
    }

    public String getStdAbsentDetails() {
        return StdAbsentDetails;
    }

    public void setStdAbsentDetails(String stdAbsentDetails) {
        StdAbsentDetails = stdAbsentDetails;
    }

    /**
     * @return
     * The stdId
     */
    public String getStdId() {
        return stdId;
    }

    /**
     *
     * @param stdId
     * The StdId
     */
    public void setStdId(String stdId) {
        this.stdId = stdId;
    }

    /**
     *
     * @return
     * The stdName
     */
    public String getStdName() {
        return stdName;
    }

    /**
     *
     * @param stdName
     * The StdName
     */
    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    /**
     *
     * @return
     * The stdRoll
     */
    public String getStdRoll() {
        return stdRoll;
    }

    /**
     *
     * @param stdRoll
     * The StdRoll
     */
    public void setStdRoll(String stdRoll) {
        this.stdRoll = stdRoll;
    }

    /**
     *
     * @return
     * The stdClass
     */
    public String getStdClass() {
        return stdClass;
    }

    /**
     *
     * @param stdClass
     * The StdClass
     */
    public void setStdClass(String stdClass) {
        this.stdClass = stdClass;
    }

    /**
     *
     * @return
     * The stdStatus
     */
    public String getStdStatus() {
        return stdStatus;
    }

    /**
     *
     * @param stdStatus
     * The StdStatus
     */
    public void setStdStatus(String stdStatus) {
        this.stdStatus = stdStatus;
    }

}
