/*
 * Holds a parsed API reply whose "Response" value is a single JSON object, bound by Gson to one
 * ContactusResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ContactusResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactResp extends APIResponse {
    /**
     * Stays null if Response is absent; an array here fails parsing.
     */
    @SerializedName("Response")
    @Expose
    private ContactusResponse response = null;

    public ContactusResponse getcontactusResponse() {
        return response;
    }

    public void setcontactusResponse(ContactusResponse response) {
        this.response = response;
    }

}
