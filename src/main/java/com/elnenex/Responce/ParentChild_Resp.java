/*
 * Gson target mapping an API reply's "Response" array to ParentChild_Responce items, kept in an
 * ArrayList.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ParentChild_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentChild_Resp extends APIResponse {

    @SerializedName("Response")
    private ArrayList<ParentChild_Responce> responces;

    /**
     * Null unless the reply included a "Response" value.
     */
    public ArrayList<ParentChild_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<ParentChild_Responce> responces) {
        this.responces = responces;
    }
}
