/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of
 * AssigmentClassResponce items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AssigmentClassResponce;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssigmentClassResp extends APIResponse {

    /**
     * A JSON object here instead of an array makes Gson fail.
     */
    @SerializedName("Response")
    private ArrayList<AssigmentClassResponce> responces;

    public ArrayList<AssigmentClassResponce> getResponces() {
        return responces;
    }

    public void setResponces(ArrayList<AssigmentClassResponce> responces) {
        this.responces = responces;
    }
}
