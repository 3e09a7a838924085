/*
 * Holds a parsed API reply whose "Response" value is a single JSON object, bound by Gson to one
 * AttendanceSubmit_andSendSMS_Responce.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AttendanceSubmit_andSendSMS_Responce;
import com.google.gson.annotations.SerializedName;

public class AttendanceSubmit_andSendSMS_Resp extends APIResponse {
    /**
     * An array in this place makes Gson fail to parse the reply.
     */
    @SerializedName("Response")
    private AttendanceSubmit_andSendSMS_Responce userresp;

    public AttendanceSubmit_andSendSMS_Responce getSendsmsresp() {
        return userresp;
    }

    public void setSendSMSresp(AttendanceSubmit_andSendSMS_Responce userresp) {
        this.userresp = userresp;
    }
}
