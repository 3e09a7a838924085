/*
 * Carries one library book row decoded by Gson: title, author, publisher, Status and AccessionNo,
 * each a String filled by reflection from the key named in its annotation. The setters serve code
 * that builds or edits a row by hand; Gson itself does not call them.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LibbookResponse {

    @SerializedName("BookTitle")
    private String BookTitle;

    @SerializedName("AuthorName")
    private String AuthorName;

    @SerializedName("PublisherName")
    private String PublisherName;

    @SerializedName("Status")
    private String Status;

    /**
     * Kept as text, so a value sent as a JSON string keeps its exact characters.
     */
    @SerializedName("AccessionNo")
    private String AccessionNo;

    public String getBookTitle() {
        return BookTitle;
    }

    public void setBookTitle(String BookTitle) {
        this.BookTitle = BookTitle;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String AuthorName) {
        this.AuthorName = AuthorName;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String PublisherName) {
        this.PublisherName = PublisherName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getAccessionNo() {
        return AccessionNo;
    }

    public void setAccessionNo(String AccessionNo) {
        this.AccessionNo = AccessionNo;
    }

}
