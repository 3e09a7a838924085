/*
 * A member's profile as Gson reads it from one JSON object: nineteen string fields, each under a
 * key of the same name and read through a getter. Staff-style fields (Qualification, Designation,
 * DateOfJoin) and student-style fields (StudentClass, AdmissionNo, parents' names, House,
 * BusRoute) share the class. Keys the reply leaves out stay null.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class ProfileResponce {
    @SerializedName("Name")
    private String Name;

    /**
     * Photo is whatever string the server sends; no image loading or address joining happens here.
     */
    @SerializedName("Photo")
    private String Photo;

    @SerializedName("SchoolName")
    private String SchoolName;

    @SerializedName("Qualification")
    private String Qualification;

    @SerializedName("Designation")
    private String Designation;

    /**
     * DOB and DateOfJoin are unparsed date strings in the server's own format.
     */
    @SerializedName("DOB")
    private String DOB;

    @SerializedName("DateOfJoin")
    private String DateOfJoin;

    @SerializedName("Gender")
    private String Gender;

    /**
     * Kept as a string, so leading zeros or a plus sign survive.
     */
    @SerializedName("MobileNo")
    private String MobileNo;

    @SerializedName("Address")
    private String Address;

    @SerializedName("Email")
    private String Email;

    @SerializedName("StudentClass")
    private String StudentClass;

    @SerializedName("AdmissionNo")
    private String AdmissionNo;

    @SerializedName("ClassTeacher")
    private String ClassTeacher;

    @SerializedName("FatherName")
    private String FatherName;

    @SerializedName("MotherName")
    private String MotherName;

    @SerializedName("House")
    private String House;

    @SerializedName("BloodGroup")
    private String BloodGroup;

    @SerializedName("BusRoute")
    private String BusRoute;

    public String getName() {
        return Name;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getQualification() {
        return Qualification;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getDOB() {
        return DOB;
    }

    public String getDateOfJoin() {
        return DateOfJoin;
    }

    public String getGender() {
        return Gender;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getAddress() {
        return Address;
    }

    public String getEmail() {
        return Email;
    }

    public String getStudentClass() {
        return StudentClass;
    }

    public String getAdmissionNo() {
        return AdmissionNo;
    }

    public String getClassTeacher() {
        return ClassTeacher;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getMotherName() {
        return MotherName;
    }

    public String getHouse() {
        return House;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getBusRoute() {
        return BusRoute;
    }
}
