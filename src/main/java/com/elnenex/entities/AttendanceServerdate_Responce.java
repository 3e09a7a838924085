/*
 * Wraps one date string that Gson reads from the "SDate" key. The value is kept unparsed, so its
 * format is whatever the JSON holds.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceServerdate_Responce {

    @Expose
    @SerializedName("SDate")
    private String sDate;

    /**
     * @return
     * The sDate
     */
    public String getSDate() {
        return sDate;
    }

    /**
     *
     * @param sDate
     * The SDate
     */
    public void setSDate(String sDate) {
        this.sDate = sDate;
    }

}
