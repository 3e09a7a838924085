/*
 * Stores details named for the user, school, class and session as strings in one private
 * SharedPreferences file, each through a setter and getter pair on a fixed key. Setters write with
 * apply, so later getters see the new value at once while the disk write finishes in the
 * background. Getters fall back to an empty string, so callers cannot tell an unset value from a
 * stored empty one, and clear_Data resets them all together.
 */
package com.elnenex.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Stays null if the constructor's lookup threw; after that, every getter and setter fails with
     * a NullPointerException.
     */
    SharedPreferences sharedPref;
    Context context;

    public SharedPref(Context context) {

        // A failure here, such as a null context, is swallowed rather than reported to the caller.
        try {

            // Every instance opens the same file name, so a value set through one instance is read
            // back by any other.
            sharedPref = context.getSharedPreferences("My_App", Context.MODE_PRIVATE);

        } catch (Exception e) {

        }
    }

    /**
     * Each setter writes one key through its own editor; apply returns at once and gives no
     * success result.
     */
    public void setUserid(String userid) {
        sharedPref.edit().putString("userid", userid).apply();
    }

    public String getUserid() {
        // An unset key, or one set to null (which putString treats as a removal), reads back as an
        // empty string.
        return sharedPref.getString("userid", "");
    }

    public void setUserPassword(String password) {
        sharedPref.edit().putString("password", password).apply();
    }

    public String getUserPassword() {
        return sharedPref.getString("password", "");
    }

    /**
     * Keys are case-sensitive and must match exactly between each setter and getter pair, as they
     * do throughout this class.
     */
    public void setClientId(String clientId) {
        sharedPref.edit().putString("ClientId", clientId).apply();
    }

    public String getClientId() {
        return sharedPref.getString("ClientId", "");
    }

    public void setSchoolName(String schoolName) {
        sharedPref.edit().putString("SchoolName", schoolName).apply();
    }

    public String getSchoolName() {
        return sharedPref.getString("SchoolName", "");
    }

    public void setMemFirstName(String firstName) {
        sharedPref.edit().putString("FName", firstName).apply();
    }

    public String getMemFirstName() {
        return sharedPref.getString("FName", "");
    }

    public void setMemLastName(String lastName) {
        sharedPref.edit().putString("LName", lastName).apply();
    }

    public String getMemLastName() {
        return sharedPref.getString("LName", "");
    }

    /**
     * Stored as given; no format or length check is made.
     */
    public void setMobileNo(String strmobile) {
        sharedPref.edit().putString("MobileNo", strmobile).apply();
    }

    public String getMobileNo() {
        return sharedPref.getString("MobileNo", "");
    }

    public void setMemberType(String strUserType) {
        sharedPref.edit().putString("MemberType", strUserType).apply();
    }

    public String getMemberType() {
        return sharedPref.getString("MemberType", "");
    }

    public void setClassName(String strclass) {
        sharedPref.edit().putString("ClassName", strclass).apply();
    }

    public String getClassName() {
        return sharedPref.getString("ClassName", "");
    }

    public void setWeekStartDay(String strWeek) {
        sharedPref.edit().putString("weekStartDay", strWeek).apply();
    }

    public String getWeekStartDay() {
        return sharedPref.getString("weekStartDay", "");
    }

    /**
     * The three weekend days use separate keys, weekEnd1 to weekEnd3, and any slot that was never
     * set reads as empty.
     */
    public void setWeekEnd1(String strWeekends1) {
        sharedPref.edit().putString("weekEnd1", strWeekends1).apply();
    }

    public String getWeekEnd1() {
        return sharedPref.getString("weekEnd1", "");
    }

    public void setWeekEnd2(String strWeekends2) {
        sharedPref.edit().putString("weekEnd2", strWeekends2).apply();
    }

    public String getWeekEnd2() {
        return sharedPref.getString("weekEnd2", "");
    }

    public void setWeekEnd3(String strWeekends3) {
        sharedPref.edit().putString("weekEnd3", strWeekends3).apply();
    }

    public String getWeekEnd3() {
        return sharedPref.getString("weekEnd3", "");
    }

    /**
     * The child count is kept as text, so a caller that needs a number must parse it, and the
     * empty default makes Integer.parseInt throw.
     */
    public void setTotalChild(String strTotalChild) {
        sharedPref.edit().putString("totalChild", strTotalChild).apply();
    }

    public String getTotalChild() {
        return sharedPref.getString("totalChild", "");
    }

    public void setStudentRollNo(String strStudentRollNo) {
        sharedPref.edit().putString("studentRollNo", strStudentRollNo).apply();
    }

    public String getStudentRollNo() {
        return sharedPref.getString("studentRollNo", "");
    }

    /**
     * Stored under Feestatus, with a lower-case s, unlike the method name.
     */
    public void setFeeStatus(String feeStatus) {
        sharedPref.edit().putString("Feestatus", feeStatus).apply();
    }

    public String getFeeStatus() {
        return sharedPref.getString("Feestatus", "");
    }

    public void setComemberid(String strComemberid) {
        sharedPref.edit().putString("comemberid", strComemberid).apply();
    }

    public String getComemberid() {
        return sharedPref.getString("comemberid", "");
    }

    public void setClassTeacher(String strClassTeacher) {
        sharedPref.edit().putString("classTeacher", strClassTeacher).apply();
    }

    public String getClassTeacher() {
        return sharedPref.getString("classTeacher", "");
    }

    public void setStudentCode(String strStudentcode) {
        sharedPref.edit().putString("StudentCode", strStudentcode).apply();
    }

    public String getStudentCode() {
        return sharedPref.getString("StudentCode", "");
    }

    public void setAdmin(String strAdmin) {
        sharedPref.edit().putString("admin", strAdmin).apply();
    }

    public String getAdmin() {
        return sharedPref.getString("admin", "");
    }

    public void setClassId(String strClassid) {
        sharedPref.edit().putString("classId", strClassid).apply();
    }

    public String getClassId() {
        return sharedPref.getString("classId", "");
    }

    public void setStudentUserId(String strStudentUserid) {
        sharedPref.edit().putString("studentUserId", strStudentUserid).apply();
    }

    public String getStudentUserId() {
        return sharedPref.getString("studentUserId", "");
    }

    public void setStudentName(String strStudentName) {
        sharedPref.edit().putString("studentName", strStudentName).apply();
    }

    public String getStudentName() {
        return sharedPref.getString("studentName", "");
    }

    public void setRowGuid(String strRowGuid) {
        sharedPref.edit().putString("rowguid", strRowGuid).apply();
    }

    public String getRowGuid() {
        return sharedPref.getString("rowguid", "");
    }

    /**
     * The getter comes before its setter; both use the key sectionId, not a name built from
     * ClassSection.
     */
    public String getClassSectionId() {
        return sharedPref.getString("sectionId", "");

    }

    public void setClassSectionId(String setsectionid) {
        sharedPref.edit().putString("sectionId", setsectionid).apply();

    }

    /**
     * Saved under the key module, which the method name does not show.
     */
    public void setValueToApps(String apps) {
        sharedPref.edit().putString("module", apps).apply();
    }

    public String getValueToApps() {
        return sharedPref.getString("module", "");
    }

    public void setProjectType(String type) {
        sharedPref.edit().putString("projectType", type).apply();
    }

    public String getProjectType() {
        return sharedPref.getString("projectType", "");
    }

    public void setParentDetails(String parentdetails) {
        sharedPref.edit().putString("ParentDetails", parentdetails).apply();
    }

    public String getParentDetails() {
        return sharedPref.getString("ParentDetails", "");
    }

    /**
     * Kept only in this file; AppConstant.session is a separate field that this class never
     * touches.
     */
    public void setSessionId(String sessionId_pref) {
        sharedPref.edit().putString("Sessionid", sessionId_pref).apply();
    }

    public String getSessionId() {
        return sharedPref.getString("Sessionid", "");
    }

    /**
     * Wipes every key in the file in one editor, including keys not named in this class;
     * afterwards each getter returns an empty string.
     */
    public void clear_Data() {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();

        editor.apply();
    }

}
