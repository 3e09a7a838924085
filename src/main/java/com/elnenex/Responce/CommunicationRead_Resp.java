/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * CommunicationRead_Responce items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.CommunicationRead_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommunicationRead_Resp extends APIResponse {
    /**
     * Public, so callers may read or replace it directly as well as through the accessors.
     */
    @SerializedName("Response")
    public ArrayList<CommunicationRead_Responce> responces;

    public ArrayList<CommunicationRead_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<CommunicationRead_Responce> responces) {
        this.responces = responces;
    }
}
