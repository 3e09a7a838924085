/*
 * Gson target for the contact reply: one address object, three lists of phone, fax and email
 * entries, and one object with map coordinates. Each nested class matches one JSON object shape.
 * The nested classes are static, so Gson can create them without an instance of the outer class.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactusResponse {
    @SerializedName("Address")
    private Address Address;

    /**
     * Gson sets only the keys that are present, so a list whose key is missing stays null rather
     * than empty. The same holds for the fax and email lists.
     */
    @SerializedName("PhoneInfoList")
    private List<PhoneInfo> PhoneInfoList;

    @SerializedName("FaxInfoList")
    private List<FaxInfo> FaxInfoList;

    @SerializedName("EmailInfoList")
    private List<EmailInfo> EmailInfoList;

    /**
     * The fields Address and Other share their names with the nested classes; as types, those
     * names still resolve to the nested classes.
     */
    @SerializedName("Other")
    private Other Other;

    public Address getAddress() {
        return Address;
    }

    public List<PhoneInfo> getPhoneInfoList() {
        return PhoneInfoList;
    }

    public List<FaxInfo> getFaxInfoList() {
        return FaxInfoList;
    }

    public List<EmailInfo> getEmailInfoList() {
        return EmailInfoList;
    }

    public Other getOther() {
        return Other;
    }

    /**
     * The address comes as one formatted FullAddress string under a Name; no street parts are
     * split out.
     */
    public static class Address {
        @SerializedName("Name")
        private String Name;

        @SerializedName("FullAddress")
        private String FullAddress;

        public String getName() {
            return Name;
        }

        public String getFullAddress() {
            return FullAddress;
        }
    }

    /**
     * PhoneInfo, FaxInfo and EmailInfo each pair a DisplayValue text with the number or address
     * itself, so the text shown can differ from the raw value.
     */
    public static class PhoneInfo {
        @SerializedName("DisplayValue")
        private String DisplayValue;

        @SerializedName("PhoneNumber")
        private String PhoneNumber;

        public String getDisplayValue() {
            return DisplayValue;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }
    }

    public static class FaxInfo {
        @SerializedName("DisplayValue")
        private String DisplayValue;

        @SerializedName("FaxNumber")
        private String FaxNumber;

        public String getDisplayValue() {
            return DisplayValue;
        }

        public String getFaxNumber() {
            return FaxNumber;
        }
    }

    public static class EmailInfo {
        @SerializedName("DisplayValue")
        private String DisplayValue;

        @SerializedName("EmailAddress")
        private String EmailAddress;

        public String getDisplayValue() {
            return DisplayValue;
        }

        public String getEmailAddress() {
            return EmailAddress;
        }
    }

    /**
     * Latitude and Longitude arrive as strings. Code that needs numbers must parse them, and
     * Double.parseDouble throws on an empty or non-numeric value.
     */
    public static class Other {
        @SerializedName("Latitude")
        private String Latitude;

        @SerializedName("Longitude")
        private String Longitude;

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }
    }
}
