/*
 * Gson target mapping an API reply's "Response" array to SchoolTermResponse items held in an
 * ArrayList.
 */
package com.elnenex.Responce;

import com.elnenex.entities.SchoolTermResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolTermResp extends APIResponse {
    @SerializedName("Response")
    private ArrayList<SchoolTermResponse> responses;

    /**
     * Returns the stored list, not a copy; null when absent.
     */
    public ArrayList<SchoolTermResponse> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<SchoolTermResponse> responses) {
        this.responses = responses;
    }
}
