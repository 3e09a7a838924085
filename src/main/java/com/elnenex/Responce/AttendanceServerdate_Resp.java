/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AttendanceServerdate_Responce items, beside fields inherited from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendanceServerdate_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceServerdate_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<AttendanceServerdate_Responce> response = null;

    /**
     * Returns the stored list itself, or null when the reply had no Response key.
     */
    public List<AttendanceServerdate_Responce> getAttendaceServerdateResponse() {
        return response;
    }

    public void setAttendaceServerdateResponse(List<AttendanceServerdate_Responce> response) {
        this.response = response;
    }
}
