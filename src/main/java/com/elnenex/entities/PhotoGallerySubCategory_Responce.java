/*
 * Gson target for one photo-gallery sub-category: the KeyWord text and its KeyWordId, both
 * strings.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class PhotoGallerySubCategory_Responce {
    @SerializedName("KeyWord")
    private String KeyWord;

    @SerializedName("KeyWordId")
    private String KeyWordId;

    public String getKeyWord() {
        return KeyWord;
    }

    public String getKeyWordId() {
        return KeyWordId;
    }
}
