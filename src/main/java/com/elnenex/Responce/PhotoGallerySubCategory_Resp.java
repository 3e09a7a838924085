/*
 * Carries an API reply's "Response" array as PhotoGallerySubCategory_Responce items, bound by Gson
 * to the annotated field.
 */
package com.elnenex.Responce;

import com.elnenex.entities.PhotoGallerySubCategory_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGallerySubCategory_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<PhotoGallerySubCategory_Responce> response = null;

    /**
     * The getter spells "Photogallery" in lower case, the setter "PhotoGallery"; callers must
     * match each.
     */
    public List<PhotoGallerySubCategory_Responce> getPhotogallerySubCategoryResponse() {
        return response;
    }

    public void setPhotoGallerySubCategoryResponse(List<PhotoGallerySubCategory_Responce> response) {
        this.response = response;
    }

}
