/*
 * Holds a parsed API reply whose "Response" value is a single JSON object, bound by Gson to one
 * LoginResponce.
 */
package com.elnenex.Responce;

import com.elnenex.entities.LoginResponce;
import com.google.gson.annotations.SerializedName;

public class LoginResp extends APIResponse {
    /**
     * Null if Response is absent; an array fails parsing.
     */
    @SerializedName("Response")
    private LoginResponce userresp;

    public LoginResponce getUserresp() {
        return userresp;
    }

    public void setUserresp(LoginResponce userresp) {
        this.userresp = userresp;
    }
}
