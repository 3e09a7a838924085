/*
 * Carries an API reply's "Response" array as PhotogalleryMain_Responce items, filled by Gson and
 * read back through the getter.
 */
package com.elnenex.Responce;

import com.elnenex.entities.PhotogalleryMain_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGalleryMain_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<PhotogalleryMain_Responce> response = null;

    /**
     * Spelled getPhotogallery..., while the setter is setPhotoGallery...; match each exactly.
     */
    public List<PhotogalleryMain_Responce> getPhotogalleryMainResponse() {
        return response;
    }

    public void setPhotoGalleryMainResponse(List<PhotogalleryMain_Responce> response) {
        this.response = response;
    }

}
