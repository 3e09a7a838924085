/*
 * Gson fills this reply's "Response" array into PhotogalleryWing_Responce items beside APIResponse
 * fields.
 */
package com.elnenex.Responce;

import com.elnenex.entities.PhotogalleryWing_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGalleryWing_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<PhotogalleryWing_Responce> response = null;

    /**
     * Returns the list itself, or null when "Response" was missing; the setter name uses
     * "PhotoGallery" instead.
     */
    public List<PhotogalleryWing_Responce> getPhotogalleryWingResponse() {
        return response;
    }

    public void setPhotoGalleryWingResponse(List<PhotogalleryWing_Responce> response) {
        this.response = response;
    }

}
