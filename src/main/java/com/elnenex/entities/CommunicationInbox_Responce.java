/*
 * Describes one inbox message row that Gson fills from JSON: MSenderUserID, MSenderID, MId,
 * subject, sender, send date, read status, attachment, MCategory and a reply message id, all as
 * Strings. The compact accessors only copy values, so status, attachment and reply fields reach
 * callers exactly as the JSON held them, and are null where a key is missing.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class CommunicationInbox_Responce {
    /**
     * MSenderUserID and MSenderID are separate keys; this class keeps both and does not relate one
     * to the other.
     */
    @SerializedName("MSenderUserID")
    private String MSenderUserID;

    @SerializedName("MSenderID")
    private String MSenderID;

    @SerializedName("MId")
    private String MId;

    @SerializedName("MSubject")
    private String MSubject;

    @SerializedName("MSender")
    private String MSender;

    @SerializedName("SendDate")
    private String SendDate;

    @SerializedName("ReadStatus")
    private String ReadStatus;

    @SerializedName("Attach")
    private String Attach;

    @SerializedName("MCategory")
    private String MCategory;

    @SerializedName("ReplyMsgId")
    private String ReplyMsgId;

    // Getters and setters
    public String getMSenderUserID() { return MSenderUserID; }
    public void setMSenderUserID(String val) { MSenderUserID = val; }

    public String getMSenderID() { return MSenderID; }
    public void setMSenderID(String val) { MSenderID = val; }

    public String getMId() { return MId; }
    public void setMId(String val) { MId = val; }

    public String getMSubject() { return MSubject; }
    public void setMSubject(String val) { MSubject = val; }

    public String getMSender() { return MSender; }
    public void setMSender(String val) { MSender = val; }

    public String getSendDate() { return SendDate; }
    public void setSendDate(String val) { SendDate = val; }

    public String getReadStatus() { return ReadStatus; }
    public void setReadStatus(String val) { ReadStatus = val; }

    public String getAttach() { return Attach; }
    public void setAttach(String val) { Attach = val; }

    public String getMCategory() { return MCategory; }
    public void setMCategory(String val) { MCategory = val; }

    /**
     * ReplyMsgId is only a String here; nothing looks up or checks the message it refers to.
     */
    public String getReplyMsgId() { return ReplyMsgId; }
    public void setReplyMsgId(String val) { ReplyMsgId = val; }
}
