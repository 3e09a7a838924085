/*
 * One homework item as Gson reads it: image address, creation date, AutoId and caption, all kept
 * as strings.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class HomeWorkGetResponce {
    @SerializedName("ImageUrl")
    private String ImageUrl;

    @SerializedName("Createddate")
    private String Createddate;

    @SerializedName("AutoId")
    private String AutoId;

    /**
     * Same key name as the caption part that the homework upload form posts.
     */
    @SerializedName("ImageCaption")
    private String ImageCaption;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getCreateddate() {
        return Createddate;
    }

    public String getAutoId() {
        return AutoId;
    }

    public String getImageCaption() {
        return ImageCaption;
    }
}
