/*
 * Holds one decoded JSON object that combines account fields (Status, RowGuid, ID, member names,
 * MemType), school and class fields, week-day settings and the fields of one student. Gson fills
 * each private field by reflection from the key named in its annotation, so each getter returns
 * the text the server sent, or null when that key is absent. All values are Strings, including
 * counts and ids, and callers compare or parse them themselves. The class does nothing with the
 * values beyond storing them.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LoginResponce {


    /**
     * Read as text exactly as sent. The class defines no constants, so any check on it is a string
     * comparison in the caller.
     */
    @SerializedName("Status")
    private String Status;

    /**
     * Stored as an opaque String; Gson does not check its format.
     */
    @SerializedName("RowGuid")
    private String RowGuid;

    @SerializedName("ID")
    private String ID;

    @SerializedName("SchoolName")
    private String SchoolName;

    /**
     * MemFname, MemMName and MemLName are three separate fields. The class builds no combined
     * name, so a caller joining them must handle any that are null.
     */
    @SerializedName("MemFname")
    private String MemFname;

    @SerializedName("MemMName")
    private String MemMName;

    @SerializedName("MemLName")
    private String MemLName;

    /**
     * The key is spelled MoblieNum and Gson matches keys exactly, so the JSON must use this
     * spelling for the field to be filled.
     */
    @SerializedName("MoblieNum")
    private String MoblieNum;

    @SerializedName("MemType")
    private String MemType;

    @SerializedName("ClassName")
    private String ClassName;

    /**
     * WeekStartDay and WeekEnd1 to WeekEnd3 are four independent Strings; nothing here limits how
     * many are set or requires them to differ.
     */
    @SerializedName("WeekStartDay")
    private String WeekStartDay;

    @SerializedName("WeekEnd1")
    private String WeekEnd1;

    @SerializedName("WeekEnd2")
    private String WeekEnd2;

    @SerializedName("WeekEnd3")
    private String WeekEnd3;

    /**
     * A count held as text: a JSON number 2 becomes "2", and comparing it numerically needs
     * Integer.parseInt.
     */
    @SerializedName("TotalChild")
    private String TotalChild;

    @SerializedName("StudentName")
    private String StudentName;

    @SerializedName("StudentRollNo")
    private String StudentRollNo;

    @SerializedName("FeeStatus")
    private String FeeStatus;

    /**
     * TableStatus and MTableStatus are separate keys with separate fields; setting one never
     * changes the other.
     */
    @SerializedName("TableStatus")
    private String TableStatus;

    @SerializedName("MTableStatus")
    private String MTableStatus;

    @SerializedName("CommMemId")
    private String CommMemId;

    @SerializedName("ClassTeacher")
    private String ClassTeacher;

    @SerializedName("StudentCode")
    private String StudentCode;

    @SerializedName("Admin")
    private String Admin;

    @SerializedName("ClassId")
    private String ClassId;

    @SerializedName("StudentUserId")
    private String StudentUserId;

    /**
     * The only key here that starts lowercase; its getter and setter are named getValue and
     * setValue after it.
     */
    @SerializedName("value")
    private String value;

    /**
     * Held as a String, so ordering two such values with String.compareTo is lexical: "10" sorts
     * before "9".
     */
    @SerializedName("AppVersionIOS")
    private String AppVersionIOS;

    @SerializedName("ClassSectionId")
    private String ClassSectionId;

    /**
     * The getters and setters below follow a different order from the field declarations; each
     * only returns or assigns its own field.
     */
    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getRowGuid() {
        return RowGuid;
    }

    public void setRowGuid(String RowGuid) {
        this.RowGuid = RowGuid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getMemFname() {
        return MemFname;
    }

    public void setMemFname(String MemFname) {
        this.MemFname = MemFname;
    }

    public String getMemMName() {
        return MemMName;
    }

    public void setMemMName(String MemMName) {
        this.MemMName = MemMName;
    }

    public String getMemLName() {
        return MemLName;
    }

    public void setMemLName(String MemLName) {
        this.MemLName = MemLName;
    }

    public String getMoblieNum() {
        return MoblieNum;
    }

    public void setMoblieNum(String MoblieNum) {
        this.MoblieNum = MoblieNum;
    }

    public String getMemType() {
        return MemType;
    }

    public void setMemType(String MemType) {
        this.MemType = MemType;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getWeekStartDay() {
        return WeekStartDay;
    }

    public void setWeekStartDay(String WeekStartDay) {
        this.WeekStartDay = WeekStartDay;
    }

    public String getWeekEnd1() {
        return WeekEnd1;
    }

    public void setWeekEnd1(String WeekEnd1) {
        this.WeekEnd1 = WeekEnd1;
    }

    public String getWeekEnd2() {
        return WeekEnd2;
    }

    public void setWeekEnd2(String WeekEnd2) {
        this.WeekEnd2 = WeekEnd2;
    }

    public String getWeekEnd3() {
        return WeekEnd3;
    }

    public void setWeekEnd3(String WeekEnd3) {
        this.WeekEnd3 = WeekEnd3;
    }

    public String getTotalChild() {
        return TotalChild;
    }

    public void setTotalChild(String TotalChild) {
        this.TotalChild = TotalChild;
    }

    public String getStudentRollNo() {
        return StudentRollNo;
    }

    public void setStudentRollNo(String StudentRollNo) {
        this.StudentRollNo = StudentRollNo;
    }

    public String getFeeStatus() {
        return FeeStatus;
    }

    public void setFeeStatus(String FeeStatus) {
        this.FeeStatus = FeeStatus;
    }

    public String getTableStatus() {
        return TableStatus;
    }

    public void setTableStatus(String TableStatus) {
        this.TableStatus = TableStatus;
    }

    public String getMTableStatus() {
        return MTableStatus;
    }

    public void setMTableStatus(String MTableStatus) {
        this.MTableStatus = MTableStatus;
    }

    public String getCommMemId() {
        return CommMemId;
    }

    public void setCommMemId(String CommMemId) {
        this.CommMemId = CommMemId;
    }

    public String getClassTeacher() {
        return ClassTeacher;
    }

    public void setClassTeacher(String ClassTeacher) {
        this.ClassTeacher = ClassTeacher;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getAdmin() {
        return Admin;
    }

    public void setAdmin(String Admin) {
        this.Admin = Admin;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getStudentUserId() {
        return StudentUserId;
    }

    public void setStudentUserId(String StudentUserId) {
        this.StudentUserId = StudentUserId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAppVersionIOS() {
        return AppVersionIOS;
    }

    public void setAppVersionIOS(String AppVersionIOS) {
        this.AppVersionIOS = AppVersionIOS;
    }

    public String getClassSectionId() {
        return ClassSectionId;
    }

    public void setClassSectionId(String ClassSectionId) {
        this.ClassSectionId = ClassSectionId;
    }

}
