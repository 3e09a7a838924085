/*
 * Gson target for an entry with WingName, Wing and WingUrl, each a String read from the key in its
 * annotation.
 */
package com.elnenex.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotogalleryWing_Responce {
    @SerializedName("WingName")
    private String WingName;

    @Expose
    @SerializedName("Wing")
    private String wing;

    @SerializedName("WingUrl")
    private String WingUrl;

    public String getWingUrl() {
        return WingUrl;
    }

    public void setWingUrl(String WingUrl) {
        this.WingUrl = WingUrl;
    }

    public String getWingName() {
        return WingName;
    }

    public void setWingName(String WingName) {
        this.WingName = WingName;
    }

    public String getWing() {
        return wing;
    }

    public void setWing(String wing) {
        this.wing = wing;
    }
}
