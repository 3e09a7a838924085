/*
 * Holds a parsed API reply; Gson binds its "Response" JSON array to a list of
 * Communication_RollNoResponce items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.Communication_RollNoResponce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Communication_RollNoResp extends APIResponse {

    /**
     * Null when the reply has no Response key.
     */
    @SerializedName("Response")
    private ArrayList<Communication_RollNoResponce> responces;

    public ArrayList<Communication_RollNoResponce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<Communication_RollNoResponce> responces) {
        this.responces = responces;
    }
}
