/*
 * Binds an API reply's "Response" key to one ProfileResponce object exposed as profile details.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ProfileResponce;
import com.google.gson.annotations.SerializedName;

public class ProfileResp extends APIResponse {
    @SerializedName("Response")
    private ProfileResponce responce;

    /**
     * Null if "Response" was absent.
     */
    public ProfileResponce getprofiledetails() {
        return responce;
    }

    public void setprofiledetails(ProfileResponce responce) {
        this.responce = responce;
    }
}
