/*
 * Gson binds the "Response" array of an API reply into a list of NewsResponce items here.
 */
package com.elnenex.Responce;

import com.elnenex.entities.NewsResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<NewsResponce> response = null;

    public List<NewsResponce> getnewsResponse() {
        return response;
    }

    public void setnewsResponse(List<NewsResponce> response) {
        this.response = response;
    }
}
