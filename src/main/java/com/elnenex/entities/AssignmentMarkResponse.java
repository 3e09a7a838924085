/*
 * Represents one assignment entry deserialized by Gson: ComposedBy, title, content, subject, given
 * date and a file path, all Strings taken verbatim from the annotated JSON keys. The accessors add
 * no logic, so a null from any getter means the key was missing or null in the JSON.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class AssignmentMarkResponse {

    @SerializedName("ComposedBy")
    private String ComposedBy;

    @SerializedName("Content")
    private String Content;

    @SerializedName("Title")
    private String Title;

    @SerializedName("GivenDate")
    private String GivenDate;

    @SerializedName("Subject")
    private String Subject;

    /**
     * FilePath is returned exactly as received; this class does not resolve it against any base
     * location.
     */
    @SerializedName("FilePath")
    private String FilePath;

    public String getComposedBy() {
        return ComposedBy;
    }

    public void setComposedBy(String composedBy) {
        ComposedBy = composedBy;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getGivenDate() {
        return GivenDate;
    }

    public void setGivenDate(String givenDate) {
        GivenDate = givenDate;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
