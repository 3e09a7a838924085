/*
 * Gson target for one image entry with an id, a file path and a subject name. The fields are
 * lowercase and mapped by their annotations from capitalised keys, and all three carry @Expose.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotogalleryMain_Responce {
    @SerializedName("ImageId")
    @Expose
    private String imageId;
    /**
     * The key is Filepath with a lowercase p, unlike the FilePath key read by
     * LessonDetailsResponse.
     */
    @SerializedName("Filepath")
    @Expose
    private String filepath;
    @SerializedName("SubjectImageName")
    @Expose
    private String subjectImageName;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getSubjectImageName() {
        return subjectImageName;
    }

    public void setSubjectImageName(String subjectImageName) {
        this.subjectImageName = subjectImageName;
    }
}
