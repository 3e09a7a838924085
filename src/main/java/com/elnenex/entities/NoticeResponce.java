/*
 * One notice as Gson reads it: subject, creation date, file address, read flag and MessageId, each
 * a string under its own JSON key.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class NoticeResponce {
    @SerializedName("Subject")
    private String Subject;

    @SerializedName("CreatedDate")
    private String CreatedDate;

    @SerializedName("FileUrl")
    private String FileUrl;

    @SerializedName("ReadStatus")
    private String ReadStatus;

    /**
     * The id is kept as text, not a number, so it can be passed back exactly as received.
     */
    @SerializedName("MessageId")
    private String MessageId;

    public String getSubject() {
        return Subject;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public String getMessageId() {
        return MessageId;
    }
}
