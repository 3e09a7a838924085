/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AttendanceStudentClassdetails_Responce items, beside fields inherited from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendanceStudentClassdetails_Responce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceStudentClassdetails_Resp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<AttendanceStudentClassdetails_Responce> response = null;

    public List<AttendanceStudentClassdetails_Responce> getAttendaceClassdataResponse() {
        return response;
    }

    public void setAttendaceClassdataResponse(List<AttendanceStudentClassdetails_Responce> response) {
        this.response = response;
    }

}
