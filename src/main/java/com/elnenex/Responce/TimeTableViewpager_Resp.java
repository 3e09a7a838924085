/*
 * Binds an API reply's "Response" array into TimeTableViewpager_Responce items via Gson, alongside
 * whatever APIResponse declares.
 */
package com.elnenex.Responce;

import com.elnenex.entities.TimeTableViewpager_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeTableViewpager_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<TimeTableViewpager_Responce> response = null;

    /**
     * Returns the list itself; null until Gson or settimetableResponse supplies one.
     */
    public List<TimeTableViewpager_Responce> gettimetableResponse() {
        return response;
    }

    public void settimetableResponse(List<TimeTableViewpager_Responce> response) {
        this.response = response;
    }

}
