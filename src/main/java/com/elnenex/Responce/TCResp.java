/*
 * Maps an API reply's "Response" array to TCResponse items in an ArrayList.
 */
package com.elnenex.Responce;

import com.elnenex.entities.TCResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TCResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<TCResponse> responses;

    /**
     * Returns the stored list, null when "Response" was missing.
     */
    public ArrayList<TCResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<TCResponse> responses) {
        this.responses = responses;
    }
}
