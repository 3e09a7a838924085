/*
 * Binds an API reply's "Response" array into PhotogalleryCategory_Responce items, alongside
 * whatever APIResponse declares.
 */
package com.elnenex.Responce;

import com.elnenex.entities.PhotogalleryCategory_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotogalleryCategory_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<PhotogalleryCategory_Responce> response = null;

    public List<PhotogalleryCategory_Responce> getPhotogalleryCategoryResponse() {
        return response;
    }

    /**
     * Gson reads the field directly, so this name mismatch with the getter does not affect
     * parsing.
     */
    public void setPhotoGalleryCategoryResponse(List<PhotogalleryCategory_Responce> response) {
        this.response = response;
    }

}
