/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * ComposeClass_Responce items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ComposeClass_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComposeClass_Resp extends APIResponse {

    @SerializedName("Response")
    private ArrayList<ComposeClass_Responce> responces;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ComposeClass_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<ComposeClass_Responce> responces) {
        this.responces = responces;
    }
}
