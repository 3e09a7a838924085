/*
 * Binds an API reply's "Response" array to a list of SessionResponse items.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SessionResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGalleryYear_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<SessionResponse> response = null;

    /**
     * Returns null until Gson or the setter supplies a list; no copy is made.
     */
    public List<SessionResponse> getPhotogalleryYearResponse() {
        return response;
    }

    public void setPhotoGalleryYearResponse(List<SessionResponse> response) {
        this.response = response;
    }

}
