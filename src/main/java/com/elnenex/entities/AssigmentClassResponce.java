/*
 * Holds a class id, name and type that Gson maps from the matching JSON keys, each kept as a
 * String that stays null when its key is absent.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AssigmentClassResponce {

    @SerializedName("ClassId")
    private String ClassId;

    @SerializedName("ClassName")
    private String ClassName;

    /**
     * ClassType is free text here, and no set of allowed values is enforced.
     */
    @SerializedName("ClassType")
    private String ClassType;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassType() {
        return ClassType;
    }

    public void setClassType(String classType) {
        ClassType = classType;
    }
}
