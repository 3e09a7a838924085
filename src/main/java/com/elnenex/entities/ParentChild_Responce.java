/*
 * Gson target for one child entry with user id, roll number, name, class name, code and class id.
 * The same six keys also appear on LoginResponce, so one JSON child object can be decoded into
 * either class.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ParentChild_Responce {

    /**
     * Each field is private and filled by reflection. Renaming a field leaves decoding unchanged
     * as long as its annotation keeps the key, but editing the annotation changes which key is
     * read.
     */
    @SerializedName("StudentUserId")
    private String StudentUserId;

    @SerializedName("StudentRollNo")
    private String StudentRollNo;

    @SerializedName("StudentName")
    private String StudentName;

    @SerializedName("ClassName")
    private String ClassName;

    @SerializedName("StudentCode")
    private String StudentCode;

    @SerializedName("ClassId")
    private String ClassId;

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentRollNo() {
        return StudentRollNo;
    }

    public void setStudentRollNo(String StudentRollNo) {
        this.StudentRollNo = StudentRollNo;
    }

    public String getStudentUserId() {
        return StudentUserId;
    }

    public void setStudentUserId(String StudentUserId) {
        this.StudentUserId = StudentUserId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

}
