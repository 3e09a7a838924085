/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AttendanceClassdata_Responce items, beside fields inherited from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendanceClassdata_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceClassdata_Resp extends APIResponse {
    /**
     * Null unless the reply carries a Response array; a JSON object in that place makes Gson fail
     * to parse.
     */
    @SerializedName("Response")
    @Expose
    private List<AttendanceClassdata_Responce> response = null;

    public List<AttendanceClassdata_Responce> getAttendaceClassdataResponse() {
        return response;
    }

    public void setAttendaceClassdataResponse(List<AttendanceClassdata_Responce> response) {
        this.response = response;
    }
}
