/*
 * Binds an API reply's "Response" key to one ParentProfileResponse object.
 */
package com.elnenex.Responce;

import com.elnenex.entities.ParentProfileResponse;
import com.google.gson.annotations.SerializedName;

public class ParentProfileResp extends APIResponse {
    /**
     * Gson expects a JSON object under "Response" here; an array fails parsing.
     */
    @SerializedName("Response")
    private ParentProfileResponse response;

    public ParentProfileResponse getResponse() {
        return response;
    }

    public void setResponse(ParentProfileResponse response) {
        this.response = response;
    }
}
