/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of Calendar_Responce
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.Calendar_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Calendar_Resp extends APIResponse {

    /**
     * Null if the reply omits Response.
     */
    @SerializedName("Response")
    private ArrayList<Calendar_Responce> responces;

    public ArrayList<Calendar_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<Calendar_Responce> responces) {
        this.responces = responces;
    }
}
