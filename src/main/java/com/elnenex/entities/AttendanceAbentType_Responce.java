/*
 * Holds an attendance type entry, made up of APTypeName, APID and APShortName, that Gson fills
 * from the annotated JSON keys.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceAbentType_Responce {

    @SerializedName("APTypeName")
    private String APTypeName;

    @Expose
    @SerializedName("APID")
    private String aPID;

    @Expose
    @SerializedName("APShortName")
    private String aPShortName;

    /**
     * @return
     * The aPTypeName
     */
    public String getAPTypeName() {
        return APTypeName;
    }

    /**
     *
     * @param aPTypeName
     * The APTypeName
     */
    public void setAPTypeName(String aPTypeName) {
        this.APTypeName = aPTypeName;
    }

    /**
     *
     * @return
     * The aPID
     */
    public String getAPID() {
        return aPID;
    }

    /**
     *
     * @param aPID
     * The APID
     */
    public void setAPID(String aPID) {
        this.aPID = aPID;
    }

    /**
     *
     * @return
     * The aPShortName
     */
    public String getAPShortName() {
        return aPShortName;
    }

    /**
     *
     * @param aPShortName
     * The APShortName
     */
    public void setAPShortName(String aPShortName) {
        this.aPShortName = aPShortName;
    }

}
