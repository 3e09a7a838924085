/*
 * Maps an API reply's "Response" array to SyllabusDetails_Responce items; Gson sets the field
 * directly, bypassing the setter.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SyllabusDetails_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyllabusDetails_Resp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<SyllabusDetails_Responce> responce;

    /**
     * Returns the list itself, or null when absent.
     */
    public ArrayList<SyllabusDetails_Responce> getResponce() {
        return responce;
    }

    public void setResponce(ArrayList<SyllabusDetails_Responce> responce) {
        this.responce = responce;
    }
}
