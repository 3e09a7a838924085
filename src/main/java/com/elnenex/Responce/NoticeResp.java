/*
 * Gson binds the "Response" array of an API reply into a list of NoticeResponce items, alongside
 * APIResponse fields.
 */
package com.elnenex.Responce;

import com.elnenex.entities.NoticeResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<NoticeResponce> response = null;

    /**
     * Returns null when the reply lacked "Response".
     */
    public List<NoticeResponce> getnoticeResponse() {
        return response;
    }

    public void setnoticeResponse(List<NoticeResponce> response) {
        this.response = response;
    }

}
