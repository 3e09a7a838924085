package com.elnenex.Responce;

import com.elnenex.entities.PhotoGalleryYear_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGalleryYear_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<PhotoGalleryYear_Responce> response = null;

    public List<PhotoGalleryYear_Responce> getPhotogalleryYearResponse() {
        return response;
    }

    public void setPhotoGalleryYearResponse(List<PhotoGalleryYear_Responce> response) {
        this.response = response;
    }

}
