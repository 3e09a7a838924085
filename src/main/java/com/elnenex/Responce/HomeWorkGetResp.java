/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of HomeWorkGetResponce
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.HomeWorkGetResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeWorkGetResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<HomeWorkGetResponce> response = null;

    public List<HomeWorkGetResponce> getHomeworkResponse() {
        return response;
    }

    public void setHomeworkResponse(List<HomeWorkGetResponce> response) {
        this.response = response;
    }
}
