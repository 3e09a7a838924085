/*
 * Maps an API reply's "Response" array to SyllabusMonth_Responce items held in an ArrayList.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SyllabusMonth_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyllabusMonth_Resp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<SyllabusMonth_Responce> responce;

    /**
     * Returns null when "Response" was absent; no copy is made.
     */
    public ArrayList<SyllabusMonth_Responce> getResponce() {
        return responce;
    }

    public void setResponce(ArrayList<SyllabusMonth_Responce> responce) {
        this.responce = responce;
    }
}
