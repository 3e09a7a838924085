/*
 * Holds the full view of one message as Gson maps it from JSON. It has sender id and name,
 * subject, MType, recipients in MessageTo and MessageCC, a FlashDate, a body, a file name and five
 * file path slots. Every value is a String taken from the key in its annotation, and a missing key
 * leaves it null. The accessors pass values through without trimming, splitting or parsing.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class CommunicationRead_Responce {

    @SerializedName("SenderId")
    private String SenderId;

    @SerializedName("SenderName")
    private String SenderName;

    @SerializedName("Subject")
    private String Subject;

    @SerializedName("MType")
    private String MType;

    /**
     * MessageTo and MessageCC are each a single String, so splitting one that holds several
     * recipients is left to the caller.
     */
    @SerializedName("MessageTo")
    private String MessageTo;

    @SerializedName("MessageCC")
    private String MessageCC;

    @SerializedName("FlashDate")
    private String FlashDate;

    /**
     * FilePath through FilePath4 are five separate fields rather than a list. Reading every
     * attachment means calling each of the five getters, and a slot whose key is absent stays
     * null.
     */
    @SerializedName("FilePath")
    private String FilePath;

    @SerializedName("FilePath1")
    private String FilePath1;

    @SerializedName("FilePath2")
    private String FilePath2;

    @SerializedName("FilePath3")
    private String FilePath3;

    @SerializedName("FilePath4")
    private String FilePath4;

    @SerializedName("Body")
    private String Body;

    /**
     * FileName is a single value, and this class does not tie it to any particular FilePath slot.
     */
    @SerializedName("FileName")
    private String FileName;

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMType() {
        return MType;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required. Without it,
     * the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getMessageTo() {
        return MessageTo;
    }

    public void setMessageTo(String messageTo) {
        MessageTo = messageTo;
    }

    public String getMessageCC() {
        return MessageCC;
    }

    public void setMessageCC(String messageCC) {
        MessageCC = messageCC;
    }

    public String getFlashDate() {
        return FlashDate;
    }

    public void setFlashDate(String flashDate) {
        FlashDate = flashDate;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFilePath1() {
        return FilePath1;
    }

    public void setFilePath1(String filePath1) {
        FilePath1 = filePath1;
    }

    public String getFilePath2() {
        return FilePath2;
    }

    public void setFilePath2(String filePath2) {
        FilePath2 = filePath2;
    }

    public String getFilePath3() {
        return FilePath3;
    }

    public void setFilePath3(String filePath3) {
        FilePath3 = filePath3;
    }

    public String getFilePath4() {
        return FilePath4;
    }

    public void setFilePath4(String filePath4) {
        FilePath4 = filePath4;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
