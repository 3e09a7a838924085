/*
 * Pairs a Priority with a Count, both mapped by Gson from identically named JSON keys and kept as
 * Strings, so summing counts requires the caller to parse them.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class CRResponse {

    @SerializedName("Priority")
    private String Priority;

    @SerializedName("Count")
    private String Count;

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
