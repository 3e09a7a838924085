/*
 * One alert message as Gson reads it from the server's JSON: each field is filled from the key in
 * its @SerializedName, and every value is kept as a string.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AlertResponce {
    @SerializedName("Sms")
    private String Sms;

    @SerializedName("Date")
    private String Date;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Smsid")
    private String Smsid;

    /**
     * The read flag stays as the server's raw text; nothing here turns it into a boolean.
     */
    @SerializedName("ReadStatus")
    private String ReadStatus;

    public String getSms() {
        return Sms;
    }

    public String getDate() {
        return Date;
    }

    public String getName() {
        return Name;
    }

    public String getSmsid() {
        return Smsid;
    }

    public String getReadStatus() {
        return ReadStatus;
    }
}
