/*
 * Maps an API reply's "Response" array to SyllabusSubject_Responce items, set by Gson through the
 * field.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SyllabusSubject_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyllabusSubject_Resp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<SyllabusSubject_Responce> responces;

    /**
     * Null if the reply lacked a "Response" key.
     */
    public ArrayList<SyllabusSubject_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<SyllabusSubject_Responce> responces) {
        this.responces = responces;
    }
}
