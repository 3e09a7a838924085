/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * ComposeSubject_Responce items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ComposeSubject_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComposeSubject_Resp extends APIResponse {

    /**
     * A JSON object in this place makes Gson fail to parse.
     */
    @SerializedName("Response")
    private ArrayList<ComposeSubject_Responce> responces;

    public ArrayList<ComposeSubject_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<ComposeSubject_Responce> responces) {
        this.responces = responces;
    }
}
