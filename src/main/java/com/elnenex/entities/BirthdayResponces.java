/*
 * Represents one birthday entry that Gson builds from JSON: CommmemId, MemName, MemDOB, ClassName,
 * SecName, intClass and PhotoUrl, all Strings taken from the annotated keys. MemDOB is stored
 * exactly as received, so any date calculation has to parse it elsewhere.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class BirthdayResponces {

    @SerializedName("CommmemId")
    private String CommmemId;

    @SerializedName("MemName")
    private String MemName;

    @SerializedName("MemDOB")
    private String MemDOB;

    @SerializedName("ClassName")
    private String ClassName;

    @SerializedName("SecName")
    private String SecName;

    /**
     * The JSON key "intClass" is lower camel case, unlike the other keys here, and Gson fills this
     * field only when the key matches that exact spelling.
     */
    @SerializedName("intClass")
    private String intClass;

    @SerializedName("PhotoUrl")
    private String PhotoUrl;

    /**
     * PhotoUrl is returned as plain text; nothing here checks that it is well formed or loads it.
     */
    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getCommmemId() {
        return CommmemId;
    }

    public void setCommmemId(String commmemId) {
        CommmemId = commmemId;
    }

    public String getMemName() {
        return MemName;
    }

    public void setMemName(String memName) {
        MemName = memName;
    }

    public String getMemDOB() {
        return MemDOB;
    }

    public void setMemDOB(String memDOB) {
        MemDOB = memDOB;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getSecName() {
        return SecName;
    }

    public void setSecName(String secName) {
        SecName = secName;
    }

    public String getIntClass() {
        return intClass;
    }

    public void setIntClass(String intClass) {
        this.intClass = intClass;
    }
}
