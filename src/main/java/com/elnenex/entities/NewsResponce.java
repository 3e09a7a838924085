/*
 * One news item parsed by Gson: subject, date, address, read flag, id, file type and file path,
 * all as strings. The read flag accepts either of two key names.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class NewsResponce {
    @SerializedName("Subject")
    private String Subject;

    @SerializedName("Date")
    private String Date;

    @SerializedName("URL")
    private String URL;

    /**
     * Filled from ReadStatus or ReadUnreadStatus, whichever key the reply uses. If both appear,
     * Gson keeps the one it reads last.
     */
    @SerializedName(value = "ReadStatus", alternate = "ReadUnreadStatus")
    private String ReadStatus;

    @SerializedName("NewsId")
    private String NewsId;

    @SerializedName("FileType")
    private String FileType;

    @SerializedName("FilePath")
    private String FilePath;

    public String getSubject() {
        return Subject;
    }

    public String getDate() {
        return Date;
    }

    public String getURL() {
        return URL;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    /**
     * Returns the same field as getReadStatus, for callers that use the other key's name.
     */
    public String getReadUnreadStatus() {
        return ReadStatus;
    }

    public String getNewsId() {
        return NewsId;
    }

    public String getFileType() {
        return FileType;
    }

    public String getFilePath() {
        return FilePath;
    }
}
