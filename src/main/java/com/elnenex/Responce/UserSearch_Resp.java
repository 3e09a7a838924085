/*
 * Maps an API reply's "Response" array to UserSearch_Responce items kept in an ArrayList.
 */
package com.elnenex.Responce;

import com.elnenex.entities.UserSearch_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserSearch_Resp  extends APIResponse {
    @SerializedName("Response")
    private ArrayList<UserSearch_Responce> responces;

    /**
     * Returns the live list, or null if the reply had none.
     */
    public ArrayList<UserSearch_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<UserSearch_Responce> responces) {
        this.responces = responces;
    }
}
