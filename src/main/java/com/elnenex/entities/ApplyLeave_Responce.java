/*
 * Maps one leave record from JSON through Gson: the nine String fields take the values of their
 * annotated keys, and any key absent from the payload leaves its field null. The getters and
 * setters only read and write those fields, with no checks, so dates, status and the file flag
 * arrive exactly as they appear in the JSON.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ApplyLeave_Responce {
    /**
     * LeaveId is held as text, so a caller that needs a numeric id has to parse it first.
     */
    @SerializedName("LeaveId")
    private String LeaveId;

    @SerializedName("WardName")
    private String WardName;

    @SerializedName("StartDate")
    private String StartDate;

    @SerializedName("EndDate")
    private String EndDate;

    @SerializedName("Status")
    private String Status;

    @SerializedName("Reason")
    private String Reason;

    @SerializedName("Reply")
    private String Reply;

    @SerializedName("Url")
    private String Url;

    /**
     * FileCheck and Url are independent fields; this class keeps no rule linking one to the other.
     */
    @SerializedName("FileCheck")
    private String FileCheck;

    public String getLeaveId() {
        return LeaveId;
    }

    public void setLeaveId(String leaveId) {
        LeaveId = leaveId;
    }

    public String getWardName() {
        return WardName;
    }

    public void setWardName(String wardName) {
        WardName = wardName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getFileCheck() {
        return FileCheck;
    }

    public void setFileCheck(String fileCheck) {
        FileCheck = fileCheck;
    }
}
