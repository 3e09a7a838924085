/*
 * Pairs a class id with a class name, both Strings that Gson maps from the ClassId and ClassName
 * keys and leaves null when a key is absent.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ComposeClass_Responce {

    @SerializedName("ClassId")
    private String ClassId;

    @SerializedName("ClassName")
    private String ClassName;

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
}
