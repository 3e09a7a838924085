/*
 * Holds one user search hit: name, admission number, two ids, e-mail and a TotalCount, plus a
 * selection flag that lets a list of results track which rows are picked. Gson fills the annotated
 * fields from their JSON keys; the flag is separate local state.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class UserSearch_Responce {
    @SerializedName("Name")
    private String Name;
    @SerializedName("AdmissionNo")
    private String AdmissionNo;
    @SerializedName("UserId")
    private String UserId;
    @SerializedName("CommMem_id")
    private String CommMem_id;
    @SerializedName("EMail")
    private String EMail;
    /**
     * TotalCount is stored on each object as a string; parse it before using it as a number.
     */
    @SerializedName("TotalCount")
    private String TotalCount;

    private boolean isSelected = false;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAdmissionNo() {
        return AdmissionNo;
    }

    public void setAdmissionNo(String admissionNo) {
        AdmissionNo = admissionNo;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCommMem_id() {
        return CommMem_id;
    }

    public void setCommMem_id(String commMem_id) {
        CommMem_id = commMem_id;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String eMail) {
        EMail = eMail;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public boolean getSelected() {
        return isSelected;
    }

    /**
     * Changing the flag affects only this object, so a list that shows selection must read it back
     * from each item.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
