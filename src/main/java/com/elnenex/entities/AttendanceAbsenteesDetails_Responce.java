/*
 * Gson target for one absent student, holding only the name from the key StudentName.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AttendanceAbsenteesDetails_Responce {
    @SerializedName("StudentName")
    private String StudentName;

    public String getStudentName() {
        return StudentName;
    }
}
