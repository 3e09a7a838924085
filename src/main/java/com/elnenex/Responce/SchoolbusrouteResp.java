/*
 * Holds only a "Response" array of SchoolbusrouteResponse items; it does not extend APIResponse,
 * so no inherited fields are bound.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SchoolbusrouteResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolbusrouteResp{
    @SerializedName("Response")
    @Expose
    private List<SchoolbusrouteResponse> response = null;

    /**
     * Null unless Gson or the setter fills it.
     */
    public List<SchoolbusrouteResponse> getschoolbusrouteresponse() {
        return response;
    }

    public void setschoolbusrouteresponse(List<SchoolbusrouteResponse> response) {
        this.response = response;
    }
}
