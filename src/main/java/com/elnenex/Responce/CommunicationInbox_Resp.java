/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * CommunicationInbox_Responce items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.CommunicationInbox_Responce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommunicationInbox_Resp extends APIResponse {

    @SerializedName("Response")
    private ArrayList<CommunicationInbox_Responce> responces;

    /**
     * Returns the stored list itself, so changes to it show here.
     */
    public ArrayList<CommunicationInbox_Responce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<CommunicationInbox_Responce> responces) {
        this.responces = responces;
    }
}
