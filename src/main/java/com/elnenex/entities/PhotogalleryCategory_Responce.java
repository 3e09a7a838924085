/*
 * Gson target for one photo-gallery category: the Category text and its CategoryID, both strings.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class PhotogalleryCategory_Responce {
    @SerializedName("Category")
    private String Category;

    @SerializedName("CategoryID")
    private String CategoryID;

    public String getCategory() {
        return Category;
    }

    public String getCategoryID() {
        return CategoryID;
    }
}
