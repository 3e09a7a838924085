/*
 * Holds one flat JSON object whose values are all strings. Gson fills it by matching each
 * @SerializedName key, from ClientId, SchoolName, URL and PType to many per-module keys such as
 * TimeTable or PaySlip. Gson sets the fields directly by reflection, so neither the setters nor
 * the with-methods run during parsing; they serve code that builds or edits an instance by hand.
 * Each field declared with @Expose also has a with-method that returns this, while fields declared
 * without @Expose have only a getter and a setter. No method reads another field, so calls may
 * come in any order.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit one leaves every field null until Gson or a setter
 * assigns it. A JSON boolean or number under any key is read as its text, so true becomes "true"
 * and 1.0 stays "1.0". A nested object or array under a key makes Gson's parse fail.
 */
public class IndexResponce {

    /**
     * Returns the stored reference as is, which is null when the MarksEntry key was absent, so
     * callers must check for null before comparing.
     */
    public String getMarksEntry() {
        return MarksEntry;
    }

    /**
     * Accepts null, which puts the field back in the same state as a missing key.
     */
    public void setMarksEntry(String marksEntry) {
        MarksEntry = marksEntry;
    }

    @SerializedName("MarksEntry")
    private String MarksEntry;


    public String getOnlineBookFeePayment() {
        return OnlineBookFeePayment;
    }

    public void setOnlineBookFeePayment(String onlineBookFeePayment) {
        OnlineBookFeePayment = onlineBookFeePayment;
    }

    @SerializedName("OnlineBookFeePayment")
    private String OnlineBookFeePayment;

    public String getLocationMap() {
        return LocationMap;
    }

    public void setLocationMap(String locationMap) {
        LocationMap = locationMap;
    }
    /**
     * Where a field sits among the methods has no effect: Gson maps by the annotation key, and the
     * order of keys in the JSON does not matter either.
     */
    @SerializedName("LocationMap")
    private String LocationMap;

    /**
     * The matching setter is declared further down, next to the AttendanceNotMark field, and both
     * work on the DebitCardPG field declared after them.
     */
    public String getDebitCardPG() {
        return DebitCardPG;
    }

    public String getAssignmentMark() {
        return AssignmentMark;
    }

    public void setAssignmentMark(String assignmentMark) {
        AssignmentMark = assignmentMark;
    }

    public String getAttendanceNotMark() {
        return AttendanceNotMark;
    }

    public void setAttendanceNotMark(String attendanceNotMark) {
        AttendanceNotMark = attendanceNotMark;
    }

    /**
     * The blank line does not detach this annotation; it still applies to the AttendanceNotMark
     * field below it.
     */
    @SerializedName("AttendanceNotMark")

    private String AttendanceNotMark;
    /**
     * This setter pairs with getDebitCardPG above, and it writes the field that is mapped from the
     * DebitCardPG key.
     */
    public void setDebitCardPG(String debitCardPG) {
        DebitCardPG = debitCardPG;
    }

    /**
     * AssignmentMark, Assignment, AdminAssignment and AssignmentDoneByStudent are four separate
     * keys, each stored in its own field, and none is derived from another.
     */
    @SerializedName("AssignmentMark")
    private String AssignmentMark;
    @SerializedName("DebitCardPG")
    private String DebitCardPG;

    public String getActivitiesFees() {
        return ActivitiesFees;
    }

    public void setActivitiesFees(String activitiesFees) {
        ActivitiesFees = activitiesFees;
    }

    @SerializedName("ActivitiesFees")
    private String ActivitiesFees;

    public String getParentProfile() {
        return ParentProfile;
    }

    public void setParentProfile(String parentProfile) {
        ParentProfile = parentProfile;
    }

    @SerializedName("ParentProfile")
    private String ParentProfile;

    public String getTransferCertificate() {
        return TransferCertificate;
    }

    public void setTransferCertificate(String transferCertificate) {
        TransferCertificate = transferCertificate;
    }

    @SerializedName("TransferCertificate")
    private String TransferCertificate;

    public String getChangeRequest() {
        return ChangeRequest;
    }

    public void setChangeRequest(String changeRequest) {
        ChangeRequest = changeRequest;
    }

    @SerializedName("ChangeRequest")
    private String ChangeRequest;

    public String getLibrarySearch() {
        return LibrarySearch;
    }

    public void setLibrarySearch(String librarySearch) {
        LibrarySearch = librarySearch;
    }

    @SerializedName("LibrarySearch")
    private String LibrarySearch;

    public String getPaySlip() {
        return PaySlip;
    }

    public void setPaySlip(String paySlip) {
        PaySlip = paySlip;
    }

    @SerializedName("PaySlip")
    private String PaySlip;

    public String getStudentstrength() {
        return studentstrength;
    }

    public void setStudentstrength(String studentstrength) {
        this.studentstrength = studentstrength;
    }
    /**
     * This key is all lower case. Gson matches keys case-sensitively, so a response that sent
     * Studentstrength would leave this field null.
     */
    @SerializedName("studentstrength")
    private String studentstrength;

    public String getNewadmission() {
        return newadmission;
    }

    public void setNewadmission(String newadmission) {
        this.newadmission = newadmission;
    }
    /**
     * The same exact, lower-case key matching applies here, so newadmission is the only spelling
     * that fills this field.
     */
    @SerializedName("newadmission")
    private String newadmission;

    public String getAdminAssignment() {
        return AdminAssignment;
    }

    public void setAdminAssignment(String adminAssignment) {
        AdminAssignment = adminAssignment;
    }
    @SerializedName("AdminAssignment")
    private String AdminAssignment;

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }
    @SerializedName("Birthday")
    private String Birthday;

    public String getProjectMIS() {
        return ProjectMIS;
    }

    public void setProjectMIS(String projectMIS) {
        ProjectMIS = projectMIS;
    }
    @SerializedName("ProjectMIS")
    private String ProjectMIS;

    @SerializedName("ClientId")
    @Expose
    private String clientId;
    @SerializedName("SchoolName")
    @Expose
    private String schoolName;
    @SerializedName("ExamSchedule")
    @Expose
    private String examSchedule;
    /**
     * The key onlineFeePayment starts in lower case and is distinct from OnlineBookFeePayment and
     * TransportFeePayment; each of the three maps to its own field.
     */
    @SerializedName("onlineFeePayment")
    @Expose
    private String onlineFeePayment;
    @SerializedName("TransportFeePayment")
    @Expose
    private String transportFeePayment;
    @SerializedName("LoginReport")
    @Expose
    private String loginReport;
    @SerializedName("HomeWorkUpload")
    @Expose
    private String homeWorkUpload;
    /**
     * ExamSyallbus is the exact key expected in the JSON. Renaming the Java field is harmless
     * because the annotation carries the key, but changing the annotation string breaks the
     * mapping.
     */
    @SerializedName("ExamSyallbus")
    @Expose
    private String examSyallbus;
    @SerializedName("ContactUs")
    @Expose
    private String contactUs;
    @SerializedName("LessonPlan")
    @Expose
    private String lessonPlan;
    @SerializedName("Session")
    @Expose
    private String session;
    /**
     * The key MCQ maps to the field mcq, and its accessors are named getMcq, setMcq and withMcq.
     */
    @SerializedName("MCQ")
    @Expose
    private String mcq;
    @SerializedName("NoticeCircular")
    @Expose
    private String noticeCircular;
    @SerializedName("StaffLeave")
    @Expose
    private String staffLeave;
    @SerializedName("ApplyForLeave")
    @Expose
    private String applyForLeave;
    @SerializedName("PastQuestionPaper")
    @Expose
    private String pastQuestionPaper;

    /**
     * Reads the field filled from the upper-case URL key; the getter and setter come before the
     * field declaration, which has no effect.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Assigns the value and returns this same instance, not a copy, so new
     * IndexResponce().withUrl(a).withClientId(b) yields one object with both fields set. Chaining
     * on an instance that other code already holds changes it for them too.
     */
    public IndexResponce withUrl(String url) {
        this.url = url;
        return this;
    }

    @SerializedName("URL")
    @Expose
    private String url;
    @SerializedName("AssignmentDoneByStudent")
    @Expose
    private String assignmentDoneByStudent;
    @SerializedName("CompressImageGallery")
    @Expose
    private String compressImageGallery;
    @SerializedName("BusAttendanceByParent")
    @Expose
    private String busAttendanceByParent;
    /**
     * Attendence, ClassAttandance, BusAttendance, BusAttendanceByParent and AttendanceNotMark are
     * five distinct keys. Each is stored apart, and none is derived from another.
     */
    @SerializedName("ClassAttandance")
    @Expose
    private String classAttandance;
    @SerializedName("FeeStructure")
    @Expose
    private String feeStructure;
    @SerializedName("BusAttendance")
    @Expose
    private String busAttendance;
    @SerializedName("OpinionPoll")
    @Expose
    private String opinionPoll;
    @SerializedName("Syllabus")
    @Expose
    private String syllabus;
    @SerializedName("Calendar")
    @Expose
    private String calendar;
    @SerializedName("Attendence")
    @Expose
    private String attendence;
    /**
     * Gson uses the SMSCommunication key rather than this field's Java name, and the accessors are
     * spelled getSMSCommunication, setSMSCommunication and withSMSCommunication.
     */
    @SerializedName("SMSCommunication")
    @Expose
    private String sMSCommunication;
    @SerializedName("ProgressReport")
    @Expose
    private String progressReport;
    @SerializedName("BusDetail")
    @Expose
    private String busDetail;
    @SerializedName("BusAlert")
    @Expose
    private String busAlert;
    @SerializedName("PhotoGallery")
    @Expose
    private String photoGallery;
    @SerializedName("MessageFromParent")
    @Expose
    private String messageFromParent;
    @SerializedName("Feebill")
    @Expose
    private String feebill;
    @SerializedName("MessageToSchool")
    @Expose
    private String messageToSchool;
    @SerializedName("Library")
    @Expose
    private String library;
    /**
     * ProgresAlert and ProgressReport are different keys with different fields, so a value under
     * one never fills the other.
     */
    @SerializedName("ProgresAlert")
    @Expose
    private String progresAlert;
    @SerializedName("Assignment")
    @Expose
    private String assignment;
    @SerializedName("Alert")
    @Expose
    private String alert;
    @SerializedName("TimeTable")
    @Expose
    private String timeTable;
    @SerializedName("News")
    @Expose
    private String news;
    /**
     * SMS and SMSCommunication are separate keys with separate fields, so one being set says
     * nothing about the other.
     */
    @SerializedName("SMS")
    @Expose
    private String sms;
    /**
     * The PType key maps to pType, and its accessors capitalise it as getPType, setPType and
     * withPType.
     */
    @SerializedName("PType")
    @Expose
    private String pType;
    /**
     * The JSON key contains an underscore while the field is camel case; the mapping depends only
     * on the annotation string.
     */
    @SerializedName("TeacherProfile_digital")
    @Expose
    private String teacherProfileDigital;

    public String getStudentProfileDigital() {
        return studentProfileDigital;
    }

    public void setStudentProfileDigital(String studentProfileDigital) {
        this.studentProfileDigital = studentProfileDigital;
    }

    /**
     * Follows the same pattern as withUrl: it sets only studentProfileDigital and returns the same
     * instance for further chaining.
     */
    public IndexResponce withStudentProfileDigital(String studentProfileDigital) {
        this.studentProfileDigital = studentProfileDigital;
        return this;
    }

    /**
     * Like its teacher counterpart, this field is mapped from an underscored key,
     * StudentProfile_digital, and its accessors are declared above it.
     */
    @SerializedName("StudentProfile_digital")
    @Expose
    private String studentProfileDigital;



    public String getTeacherProfileDigital() {
        return teacherProfileDigital;
    }

    public void setTeacherProfileDigital(String teacherProfileDigital) {
        this.teacherProfileDigital = teacherProfileDigital;
    }

    public IndexResponce withTeacherProfileDigital(String teacherProfileDigital) {
        this.teacherProfileDigital = teacherProfileDigital;
        return this;
    }

    /**
     * The ClientId key maps to clientId, so the JSON key and the Java name differ only in the case
     * of the first letter.
     */
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public IndexResponce withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public IndexResponce withSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public String getPType() {
        return pType;
    }

    public void setPType(String pType) {
        this.pType = pType;
    }

    public IndexResponce withPType(String pType) {
        this.pType = pType;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public IndexResponce withSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public IndexResponce withNews(String news) {
        this.news = news;
        return this;
    }

    public String getTimeTable() {
        return timeTable;
    }

    public void setTimeTable(String timeTable) {
        this.timeTable = timeTable;
    }

    public IndexResponce withTimeTable(String timeTable) {
        this.timeTable = timeTable;
        return this;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public IndexResponce withAlert(String alert) {
        this.alert = alert;
        return this;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public IndexResponce withAssignment(String assignment) {
        this.assignment = assignment;
        return this;
    }

    public String getProgresAlert() {
        return progresAlert;
    }

    public void setProgresAlert(String progresAlert) {
        this.progresAlert = progresAlert;
    }

    public IndexResponce withProgresAlert(String progresAlert) {
        this.progresAlert = progresAlert;
        return this;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public IndexResponce withLibrary(String library) {
        this.library = library;
        return this;
    }

    public String getMessageToSchool() {
        return messageToSchool;
    }

    public void setMessageToSchool(String messageToSchool) {
        this.messageToSchool = messageToSchool;
    }

    public IndexResponce withMessageToSchool(String messageToSchool) {
        this.messageToSchool = messageToSchool;
        return this;
    }

    public String getFeebill() {
        return feebill;
    }

    public void setFeebill(String feebill) {
        this.feebill = feebill;
    }

    public IndexResponce withFeebill(String feebill) {
        this.feebill = feebill;
        return this;
    }

    public String getMessageFromParent() {
        return messageFromParent;
    }

    public void setMessageFromParent(String messageFromParent) {
        this.messageFromParent = messageFromParent;
    }

    public IndexResponce withMessageFromParent(String messageFromParent) {
        this.messageFromParent = messageFromParent;
        return this;
    }

    public String getPhotoGallery() {
        return photoGallery;
    }

    public void setPhotoGallery(String photoGallery) {
        this.photoGallery = photoGallery;
    }

    public IndexResponce withPhotoGallery(String photoGallery) {
        this.photoGallery = photoGallery;
        return this;
    }

    public String getBusAlert() {
        return busAlert;
    }

    public void setBusAlert(String busAlert) {
        this.busAlert = busAlert;
    }

    public IndexResponce withBusAlert(String busAlert) {
        this.busAlert = busAlert;
        return this;
    }

    public String getBusDetail() {
        return busDetail;
    }

    public void setBusDetail(String busDetail) {
        this.busDetail = busDetail;
    }

    public IndexResponce withBusDetail(String busDetail) {
        this.busDetail = busDetail;
        return this;
    }

    public String getProgressReport() {
        return progressReport;
    }

    public void setProgressReport(String progressReport) {
        this.progressReport = progressReport;
    }

    public IndexResponce withProgressReport(String progressReport) {
        this.progressReport = progressReport;
        return this;
    }

    public String getSMSCommunication() {
        return sMSCommunication;
    }

    public void setSMSCommunication(String sMSCommunication) {
        this.sMSCommunication = sMSCommunication;
    }

    public IndexResponce withSMSCommunication(String sMSCommunication) {
        this.sMSCommunication = sMSCommunication;
        return this;
    }

    public String getAttendence() {
        return attendence;
    }

    public void setAttendence(String attendence) {
        this.attendence = attendence;
    }

    public IndexResponce withAttendence(String attendence) {
        this.attendence = attendence;
        return this;
    }

    public String getCalendar() {
        return calendar;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public IndexResponce withCalendar(String calendar) {
        this.calendar = calendar;
        return this;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public IndexResponce withSyllabus(String syllabus) {
        this.syllabus = syllabus;
        return this;
    }

    public String getOpinionPoll() {
        return opinionPoll;
    }

    public void setOpinionPoll(String opinionPoll) {
        this.opinionPoll = opinionPoll;
    }

    public IndexResponce withOpinionPoll(String opinionPoll) {
        this.opinionPoll = opinionPoll;
        return this;
    }

    public String getBusAttendance() {
        return busAttendance;
    }

    public void setBusAttendance(String busAttendance) {
        this.busAttendance = busAttendance;
    }

    public IndexResponce withBusAttendance(String busAttendance) {
        this.busAttendance = busAttendance;
        return this;
    }

    public String getFeeStructure() {
        return feeStructure;
    }

    public void setFeeStructure(String feeStructure) {
        this.feeStructure = feeStructure;
    }

    public IndexResponce withFeeStructure(String feeStructure) {
        this.feeStructure = feeStructure;
        return this;
    }

    public String getClassAttandance() {
        return classAttandance;
    }

    public void setClassAttandance(String classAttandance) {
        this.classAttandance = classAttandance;
    }

    public IndexResponce withClassAttandance(String classAttandance) {
        this.classAttandance = classAttandance;
        return this;
    }

    public String getBusAttendanceByParent() {
        return busAttendanceByParent;
    }

    public void setBusAttendanceByParent(String busAttendanceByParent) {
        this.busAttendanceByParent = busAttendanceByParent;
    }

    public IndexResponce withBusAttendanceByParent(String busAttendanceByParent) {
        this.busAttendanceByParent = busAttendanceByParent;
        return this;
    }

    public String getCompressImageGallery() {
        return compressImageGallery;
    }

    public void setCompressImageGallery(String compressImageGallery) {
        this.compressImageGallery = compressImageGallery;
    }

    public IndexResponce withCompressImageGallery(String compressImageGallery) {
        this.compressImageGallery = compressImageGallery;
        return this;
    }

    public String getAssignmentDoneByStudent() {
        return assignmentDoneByStudent;
    }

    public void setAssignmentDoneByStudent(String assignmentDoneByStudent) {
        this.assignmentDoneByStudent = assignmentDoneByStudent;
    }

    public IndexResponce withAssignmentDoneByStudent(String assignmentDoneByStudent) {
        this.assignmentDoneByStudent = assignmentDoneByStudent;
        return this;
    }



    /**
     * The accessors for pastQuestionPaper, applyForLeave, staffLeave, noticeCircular, mcq,
     * session, lessonPlan, contactUs, examSyallbus and examSchedule run in the reverse of their
     * field declaration order, which has no effect on behaviour.
     */
    public String getPastQuestionPaper() {
        return pastQuestionPaper;
    }

    public void setPastQuestionPaper(String pastQuestionPaper) {
        this.pastQuestionPaper = pastQuestionPaper;
    }

    public IndexResponce withPastQuestionPaper(String pastQuestionPaper) {
        this.pastQuestionPaper = pastQuestionPaper;
        return this;
    }

    public String getApplyForLeave() {
        return applyForLeave;
    }

    public void setApplyForLeave(String applyForLeave) {
        this.applyForLeave = applyForLeave;
    }

    public IndexResponce withApplyForLeave(String applyForLeave) {
        this.applyForLeave = applyForLeave;
        return this;
    }

    public String getStaffLeave() {
        return staffLeave;
    }

    public void setStaffLeave(String staffLeave) {
        this.staffLeave = staffLeave;
    }

    public IndexResponce withStaffLeave(String staffLeave) {
        this.staffLeave = staffLeave;
        return this;
    }

    public String getNoticeCircular() {
        return noticeCircular;
    }

    public void setNoticeCircular(String noticeCircular) {
        this.noticeCircular = noticeCircular;
    }

    public IndexResponce withNoticeCircular(String noticeCircular) {
        this.noticeCircular = noticeCircular;
        return this;
    }

    public String getMcq() {
        return mcq;
    }

    public void setMcq(String mcq) {
        this.mcq = mcq;
    }

    public IndexResponce withMcq(String mcq) {
        this.mcq = mcq;
        return this;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public IndexResponce withSession(String session) {
        this.session = session;
        return this;
    }

    public String getLessonPlan() {
        return lessonPlan;
    }

    public void setLessonPlan(String lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    public IndexResponce withLessonPlan(String lessonPlan) {
        this.lessonPlan = lessonPlan;
        return this;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    public IndexResponce withContactUs(String contactUs) {
        this.contactUs = contactUs;
        return this;
    }

    public String getExamSyallbus() {
        return examSyallbus;
    }

    public void setExamSyallbus(String examSyallbus) {
        this.examSyallbus = examSyallbus;
    }

    public IndexResponce withExamSyallbus(String examSyallbus) {
        this.examSyallbus = examSyallbus;
        return this;
    }

    public String getExamSchedule() {
        return examSchedule;
    }

    public void setExamSchedule(String examSchedule) {
        this.examSchedule = examSchedule;
    }

    public IndexResponce withExamSchedule(String examSchedule) {
        this.examSchedule = examSchedule;
        return this;
    }

    public String getHomeWorkUpload() {
        return homeWorkUpload;
    }

    public void setHomeWorkUpload(String homeWorkUpload) {
        this.homeWorkUpload = homeWorkUpload;
    }

    public IndexResponce withHomeWorkUpload(String homeWorkUpload) {
        this.homeWorkUpload = homeWorkUpload;
        return this;
    }

    /**
     * The accessors here handle onlineFeePayment, the lower-case key; the OnlineBookFeePayment
     * value is reached only through getOnlineBookFeePayment.
     */
    public String getOnlineFeePayment() {
        return onlineFeePayment;
    }

    public void setOnlineFeePayment(String onlineFeePayment) {
        this.onlineFeePayment = onlineFeePayment;
    }

    public IndexResponce withOnlineFeePayment(String onlineFeePayment) {
        this.onlineFeePayment = onlineFeePayment;
        return this;
    }

    public String getTransportFeePayment() {
        return transportFeePayment;
    }

    public void setTransportFeePayment(String transportFeePayment) {
        this.transportFeePayment = transportFeePayment;
    }

    public IndexResponce withTransportFeePayment(String transportFeePayment) {
        this.transportFeePayment = transportFeePayment;
        return this;
    }

    public String getUrgentInfo() {
        return urgentInfo;
    }

    public void setUrgentInfo(String urgentInfo) {
        this.urgentInfo = urgentInfo;
    }

    public IndexResponce withUrgentInfo(String urgentInfo) {
        this.urgentInfo = urgentInfo;
        return this;
    }

    /**
     * This is the last field declared in the class; adding a field with the same key as an
     * existing one would make Gson reject the class when it builds an adapter for it.
     */
    @SerializedName("UrgentInfo")
    @Expose
    private String urgentInfo;
    public String getLoginReport() {
        return loginReport;
    }

    public void setLoginReport(String loginReport) {
        this.loginReport = loginReport;
    }

    /**
     * Like every with-method, this touches only its own field, so the order of chained calls does
     * not matter. A later call on the same field overwrites an earlier one:
     * withLoginReport("a").withLoginReport("b") leaves "b".
     */
    public IndexResponce withLoginReport(String loginReport) {
        this.loginReport = loginReport;
        return this;
    }

}
