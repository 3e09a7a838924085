/*
 * Holds one subject row tied to a class and a class section, filled by Gson from five JSON keys.
 * Any key the response leaves out stays null, and the setters allow the row to be built or changed
 * outside parsing.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class SyllabusSubject_Responce {
    @SerializedName("ClassId")
    private String ClassId;
    @SerializedName("ClassSectionId")
    private String ClassSectionId;
    @SerializedName("SubjectId")
    private String SubjectId;
    /**
     * Subject and SubjectName map to different JSON keys and are never copied into each other, so
     * reading one gives null when the response sent only the other.
     */
    @SerializedName("SubjectName")
    private String SubjectName;
    @SerializedName("Subject")
    private String Subject;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassSectionId() {
        return ClassSectionId;
    }

    public void setClassSectionId(String classSectionId) {
        ClassSectionId = classSectionId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
