/*
 * Describes one month entry as an id, a number and a name, all kept as the strings Gson reads,
 * with null for any key the JSON omits.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SyllabusMonth_Responce {
    @SerializedName("MonthId")
    private String MonthId;
    /**
     * MonthNo is text, so ordering or arithmetic needs parsing first; "12" compared as text sorts
     * before "2".
     */
    @SerializedName("MonthNo")
    private String MonthNo;
    @SerializedName("MonthName")
    private String MonthName;

    public String getMonthId() {
        return MonthId;
    }

    public void setMonthId(String monthId) {
        MonthId = monthId;
    }

    public String getMonthNo() {
        return MonthNo;
    }

    public void setMonthNo(String monthNo) {
        MonthNo = monthNo;
    }

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }
}
