/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of Folder_Responce
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.Folder_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FolderResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<Folder_Responce> responces;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Folder_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<Folder_Responce> responces) {
        this.responces = responces;
    }
}
