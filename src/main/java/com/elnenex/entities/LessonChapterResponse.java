/*
 * Carries one chapter's ID and name, both strings that Gson maps from the ChapterId and
 * ChapterName JSON keys.
 */
package com.elnenex.entities;

import com.google.gson.annotations.SerializedName;

public class LessonChapterResponse {

    /**
     * A numeric ChapterId arrives as text, so 7 becomes "7", and a missing key leaves the field
     * null.
     */
    @SerializedName("ChapterId")
    private String ChapterId;
    @SerializedName("ChapterName")
    private String ChapterName;

    public String getChapterId() {
        return ChapterId;
    }

    public void setChapterId(String chapterId) {
        ChapterId = chapterId;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }
}
