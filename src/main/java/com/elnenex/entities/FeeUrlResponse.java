/*
 * Holds the FeeUrl string that Gson reads from JSON; it stays null when that key is absent.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class FeeUrlResponse {

    @SerializedName("FeeUrl")
    private String FeeUrl;

    public String getFeeUrl() {
        return FeeUrl;
    }

    public void setFeeUrl(String feeUrl) {
        FeeUrl = feeUrl;
    }
}
