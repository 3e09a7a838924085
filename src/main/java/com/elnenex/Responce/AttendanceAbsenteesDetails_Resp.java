/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AttendanceAbsenteesDetails_Responce items, beside fields inherited from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendanceAbsenteesDetails_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceAbsenteesDetails_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<AttendanceAbsenteesDetails_Responce> response = null;

    public List<AttendanceAbsenteesDetails_Responce> getAttendanceAbsenteesResponse() {
        return response;
    }

    public void setAttendanceAbsenteesResponse(List<AttendanceAbsenteesDetails_Responce> response) {
        this.response = response;
    }
}
