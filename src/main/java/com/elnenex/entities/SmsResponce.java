/*
 * Read-only holder that Gson fills from one JSON message record: its text, date and time strings,
 * message id and read status. There are no setters, so values come only from deserialization and
 * stay null for any key the JSON lacks.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SmsResponce {
    @SerializedName("Sms")
    private String Sms;

    @SerializedName("Date")
    private String Date;

    @SerializedName("Time")
    private String Time;

    @SerializedName("Smsid")
    private String Smsid;

    @SerializedName("ReadStatus")
    private String ReadStatus;

    public String getSms() {
        return Sms;
    }

    public String getDate() {
        return Date;
    }

    public String getTime() {
        return Time;
    }

    public String getSmsid() {
        return Smsid;
    }

    public String getReadStatus() {
        return ReadStatus;
    }
}
