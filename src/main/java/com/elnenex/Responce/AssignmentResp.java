/*
 * Holds a parsed API reply; Gson binds the "Response" JSON array to a list of AssignmentResponce
 * items, beside fields from APIResponse.
 */
package com.elnenex.Responce;

import com.elnenex.entities.AssignmentResponce;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentResp extends APIResponse {
    @SerializedName("Response")
    @Expose
    private List<AssignmentResponce> response = null;

    public List<AssignmentResponce> getAssignmentResponse() {
        return response;
    }

    public void setAssignmentResponse(List<AssignmentResponce> response) {
        this.response = response;
    }
}
