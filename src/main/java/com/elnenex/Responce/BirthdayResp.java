/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of BirthdayResponces
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.BirthdayResponces;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BirthdayResp extends APIResponse {

    /**
     * Null when the reply omits Response.
     */
    @SerializedName("Response")
    private ArrayList<BirthdayResponces> responces;

    public ArrayList<BirthdayResponces> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<BirthdayResponces> responces) {
        this.responces = responces;
    }
}
