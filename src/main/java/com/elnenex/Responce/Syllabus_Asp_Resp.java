/*
 * Maps an API reply's "Response" array to Syllabus_Asp_Responce items alongside fields inherited
 * from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.Syllabus_Asp_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Syllabus_Asp_Resp  extends APIResponse {
    @SerializedName("Response")
    private ArrayList<Syllabus_Asp_Responce> responce;

    /**
     * Gives back the stored list, null when absent.
     */
    public ArrayList<Syllabus_Asp_Responce> getResponce() {
        return responce;
    }

    public void setResponce(ArrayList<Syllabus_Asp_Responce> responce) {
        this.responce = responce;
    }
}
