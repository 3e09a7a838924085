/*
 * Binds an API reply's "Response" array into TransportResponse items via Gson, alongside whatever
 * APIResponse declares.
 */
package com.elnenex.Responce;

import com.elnenex.entities.TransportResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransportResp  extends APIResponse {

    /**
     * Anything but an array or null under "Response" makes Gson fail to parse this reply.
     */
    @SerializedName("Response")
    @Expose
    private List<TransportResponse> response = null;

    public List<TransportResponse> gettransportResponse() {
        return response;
    }

    public void settransportResponse(List<TransportResponse> response) {
        this.response = response;
    }

}
