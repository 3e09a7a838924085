/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of ApplyLeave_Responce
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ApplyLeave_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApplyLeave_Resp extends APIResponse {
    /**
     * Null when the reply lacks a Response key.
     */
    @SerializedName("Response")
    private ArrayList<ApplyLeave_Responce> responces;

    public ArrayList<ApplyLeave_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<ApplyLeave_Responce> responces) {
        this.responces = responces;
    }
}
