/*
 * Carries one folder's ID and name as strings, which Gson maps from the FolderId and FolderName
 * keys.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class Folder_Responce {
    /**
     * Keys match case-sensitively, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("FolderId")
    private String FolderId;
    @SerializedName("FolderName")
    private String FolderName;

    public String getFolderId() {
        return FolderId;
    }

    public void setFolderId(String folderId) {
        FolderId = folderId;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }
}
