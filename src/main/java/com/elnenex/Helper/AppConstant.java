/*
 * Holds public static fields that serve as app-wide shared state: a service base address, a
 * database version number, and string, int and Boolean slots that start empty, zero or false. None
 * is final, so any code can overwrite them at runtime.
 */
package com.elnenex.Helper;

public class AppConstant {
    public static String BaseUrl = "https://api.school-portal.example/api/DigitalSchool/";

    public static Integer DATABASE_VERSION = 4;

    public static String MID = "";

    public static String AttachmentType = "";

    public static String senderUserId = "";

    public static String OnclickModule = "";

    public static String OnclickCompose = "";

    public static String userDetails = "";

    public static String student_id = "";

    public static String parent_id = "";
    public static String project_type = "";
    public static String notification_message = "";
    public static String CompressGalleryStatus = "";
    public static String CompressGalleryurl = "";
    public static String lastupdates = "Last Updated on: ";
    public static int backcommunication = 0;
    public static String session = "";
    public static Boolean loginStatus = false;
}
