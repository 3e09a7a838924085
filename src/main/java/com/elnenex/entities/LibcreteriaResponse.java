/*
 * Gson target for one criteria option, an id and a display name. The getters and setters only read
 * and write the fields and do no checking.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LibcreteriaResponse {

    @SerializedName("CriteriaId")
    private String CriteriaId;

    @SerializedName("CriteriaName")
    private String CriteriaName;

    public String getCriteriaName() {
        return CriteriaName;
    }

    public void setCriteriaName(String CriteriaName) {
        this.CriteriaName = CriteriaName;
    }


    public String getCriteriaId() {
        return CriteriaId;
    }

    public void setCriteriaId(String CriteriaId) {
        this.CriteriaId = CriteriaId;
    }


}
