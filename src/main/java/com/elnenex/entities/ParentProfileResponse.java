/*
 * Holds one profile object decoded by Gson: seven personal fields (name, mobile, e-mail, address,
 * qualification, occupation, designation), seven Spouse-prefixed fields that mirror them, and an
 * ImageURL. Gson sets each String by reflection from the exact key in its annotation. Keys absent
 * from the JSON leave their fields null, so a profile without spouse data returns null from the
 * Spouse getters. The setters only assign and do no validation.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ParentProfileResponse {

    @SerializedName("Name")
    private String Name;

    @SerializedName("MobileNo")
    private String MobileNo;

    /**
     * The key is EMail with a capital M; a JSON key spelled Email or email does not match and
     * leaves this field null.
     */
    @SerializedName("EMail")
    private String EMail;

    @SerializedName("Address")
    private String Address;

    @SerializedName("Qualification")
    private String Qualification;

    @SerializedName("Occupation")
    private String Occupation;

    @SerializedName("Designation")
    private String Designation;

    /**
     * The Spouse fields are separate from the ones above; setting SpouseMobileNo, for example,
     * never touches MobileNo.
     */
    @SerializedName("SpouseName")
    private String SpouseName;

    @SerializedName("SpouseMobileNo")
    private String SpouseMobileNo;

    /**
     * The same capital M rule as for EMail applies to the SpouseEMail key.
     */
    @SerializedName("SpouseEMail")
    private String SpouseEMail;

    @SerializedName("SpouseAddress")
    private String SpouseAddress;

    @SerializedName("SpouseQualification")
    private String SpouseQualification;

    @SerializedName("SpouseOccupation")
    private String SpouseOccupation;

    @SerializedName("SpouseDesignation")
    private String SpouseDesignation;

    /**
     * Stored as text only; this class does not load, resolve or check the address it holds.
     */
    @SerializedName("ImageURL")
    private String ImageURL;

    /**
     * Each accessor below returns or assigns exactly one field with no conversion, so a null read
     * from the JSON comes back as null.
     */
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String Qualification) {
        this.Qualification = Qualification;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String Occupation) {
        this.Occupation = Occupation;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String Designation) {
        this.Designation = Designation;
    }

    public String getSpouseName() {
        return SpouseName;
    }

    public void setSpouseName(String SpouseName) {
        this.SpouseName = SpouseName;
    }

    public String getSpouseMobileNo() {
        return SpouseMobileNo;
    }

    public void setSpouseMobileNo(String SpouseMobileNo) {
        this.SpouseMobileNo = SpouseMobileNo;
    }

    public String getSpouseEMail() {
        return SpouseEMail;
    }

    public void setSpouseEMail(String SpouseEMail) {
        this.SpouseEMail = SpouseEMail;
    }

    public String getSpouseAddress() {
        return SpouseAddress;
    }

    public void setSpouseAddress(String SpouseAddress) {
        this.SpouseAddress = SpouseAddress;
    }

    public String getSpouseQualification() {
        return SpouseQualification;
    }

    public void setSpouseQualification(String SpouseQualification) {
        this.SpouseQualification = SpouseQualification;
    }

    public String getSpouseOccupation() {
        return SpouseOccupation;
    }

    public void setSpouseOccupation(String SpouseOccupation) {
        this.SpouseOccupation = SpouseOccupation;
    }

    public String getSpouseDesignation() {
        return SpouseDesignation;
    }

    public void setSpouseDesignation(String SpouseDesignation) {
        this.SpouseDesignation = SpouseDesignation;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

}
