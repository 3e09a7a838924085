/*
 * Binds the "Response" array of an API reply into a list of SmsResponce items via Gson.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SmsResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<SmsResponce> response = null;

    public List<SmsResponce> getsmsResponse() {
        return response;
    }

    public void setsmsResponse(List<SmsResponce> response) {
        this.response = response;
    }

}
