/*
 * Holds a parsed API reply; Gson maps the "Response" JSON array into a list of AlertResponce
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AlertResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<AlertResponce> response = null;

    public List<AlertResponce> getalertResponse() {
        return response;
    }

    public void setalertResponse(List<AlertResponce> response) {
        this.response = response;
    }
}
