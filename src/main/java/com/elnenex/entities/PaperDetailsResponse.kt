package com.elnenex.entities

import com.google.gson.annotations.SerializedName

class PaperDetailsResponse {
    @SerializedName("DisplayDateFrom")
    var DisplayDateFrom: String? = null

    @SerializedName("FileType")
    var FileType: String? = null

    @SerializedName("PaperName")
    var PaperName: String? = null

    @SerializedName("Session")
    var Session: String? = null

    @SerializedName("SubjectName")
    var SubjectName: String? = null
        private set

    @SerializedName("UrlTodownload")
    var UrlTodownload: String? = null

    /**
     * Keeps "" when the key is absent.
     */
    @SerializedName("Term")
    var Term: String = ""

    @SerializedName("Exam")
    var Exam: String = ""

    /**
     * The only outside writer of SubjectName; Gson bypasses it and sets the field directly.
     */
    public fun setSSubjectName(subjectName: String?) {
        this.SubjectName = subjectName
    }
}
