/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AttendanceAbentType_Responce items, beside fields inherited from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendanceAbentType_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceAbsentType_Resp extends APIResponse {
    /**
     * The explicit null is also the value kept when the reply omits Response, so callers must
     * check before iterating.
     */
    @SerializedName("Response")
    @Expose
    private List<AttendanceAbentType_Responce> response = null;

    public List<AttendanceAbentType_Responce> getAttendanceAbsenttypeResponse() {
        return response;
    }

    public void setAttendanceAbsenttype(List<AttendanceAbentType_Responce> response) {
        this.response = response;
    }
}
