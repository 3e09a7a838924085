/*
 * Holds an API reply's "Response" array as OpinionPollResponce items, read and written by Gson
 * through the annotated field.
 */
package com.elnenex.Responce;

import com.elnenex.entities.OpinionPollResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpinionPoll_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<OpinionPollResponce> response = null;

    public List<OpinionPollResponce> getOpinionPollResponse() {
        return response;
    }

    /**
     * Keeps the caller's list itself; later edits to it show here.
     */
    public void setOpinionPollResponse(List<OpinionPollResponce> response) {
        this.response = response;
    }

}
