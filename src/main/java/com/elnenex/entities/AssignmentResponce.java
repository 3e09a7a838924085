/*
 * One assignment entry as Gson builds it from JSON. Each field comes from the key named in its
 * @SerializedName and can only be read back through its getter.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AssignmentResponce {
    @SerializedName("Subject")
    private String Subject;

    /**
     * DateFrom and DateTo keep the server's date text unparsed, so any formatting or comparison is
     * left to callers.
     */
    @SerializedName("DateFrom")
    private String DateFrom;

    @SerializedName("DateTo")
    private String DateTo;

    @SerializedName("Type")
    private String Type;

    @SerializedName("PaperName")
    private String PaperName;

    /**
     * The file path is stored exactly as sent; no base address is joined to it here.
     */
    @SerializedName("FilePath")
    private String FilePath;

    @SerializedName("ContentId")
    private String ContentId;

    @SerializedName("ReadStatus")
    private String ReadStatus;

    public String getSubject() {
        return Subject;
    }

    public String getDateFrom() {
        return DateFrom;
    }

    public String getDateTo() {
        return DateTo;
    }

    public String getType() {
        return Type;
    }

    public String getPaperName() {
        return PaperName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getReadStatus() {
        return ReadStatus;
    }
}
