/*
 * Holds one student row mapped by Gson: ParentId, Father, FullClass, StudentId, StudentFullName,
 * RollNo and Mobile, all as Strings from the annotated keys. It also carries a boolean selection
 * flag that those keys do not cover. The flag starts false on each instance built through the
 * implicit no-argument constructor, which Gson uses here, and setSelected changes it. This lets a
 * list of these objects track chosen rows without altering the server fields.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class Communication_RollNoResponce {

    @SerializedName("ParentId")
    private String ParentId;

    @SerializedName("Father")
    private String Father;

    @SerializedName("FullClass")
    private String FullClass;

    @SerializedName("StudentId")
    private String StudentId;

    @SerializedName("StudentFullName")
    private String StudentFullName;

    @SerializedName("RollNo")
    private String RollNo;

    /**
     * Mobile is kept as text, so leading zeros or a leading plus sign survive exactly as received.
     */
    @SerializedName("Mobile")
    private String Mobile;

    // Selection state, not part of the server data
    private boolean isSelected = false;

    // Getters and Setters

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getFather() {
        return Father;
    }

    public void setFather(String father) {
        Father = father;
    }

    public String getFullClass() {
        return FullClass;
    }

    public void setFullClass(String fullClass) {
        FullClass = fullClass;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentFullName() {
        return StudentFullName;
    }

    public void setStudentFullName(String studentFullName) {
        StudentFullName = studentFullName;
    }

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * Returns the flag last set by setSelected, or false if it was never set.
     */
    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
