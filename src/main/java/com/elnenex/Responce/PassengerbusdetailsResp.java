/*
 * Gson target for an API reply whose "Response" array becomes a list of
 * PassengerbusdetailsResponse items; the field starts as null.
 */
package com.elnenex.Responce;

import com.elnenex.entities.PassengerbusdetailsResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassengerbusdetailsResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<PassengerbusdetailsResponse> response = null;

    /**
     * Returns the stored list itself, null if "Response" was absent.
     */
    public List<PassengerbusdetailsResponse> getPassengerbusdetailsResponse() {
        return response;
    }

    /**
     * Replaces the list without copying it.
     */
    public void setPassengerbusdetailsResponse(List<PassengerbusdetailsResponse> response) {
        this.response = response;
    }

}
