/*
 * Gson target for one class: its display name and its ClassSectionId, both strings from keys of
 * the same names.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AttendanceClassdata_Responce {
    @SerializedName("ClassName")
    private String ClassName;

    @SerializedName("ClassSectionId")
    private String ClassSectionId;

    public String getClassName() {
        return ClassName;
    }

    public String getClassSectionId() {
        return ClassSectionId;
    }
}
