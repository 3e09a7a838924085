/*
 * Pairs a subject id with its name, which Gson maps from the SubjectId and SubjectName keys; the
 * accessors just read and write the two Strings.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ComposeSubject_Responce {

    @SerializedName("SubjectId")
    private String SubjectId;

    @SerializedName("SubjectName")
    private String SubjectName;

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }
}
