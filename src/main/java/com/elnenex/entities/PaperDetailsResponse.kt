/*
 * Models one exam paper as Gson fills it from JSON, with its download details and the session,
 * term and exam it belongs to.
 */
package com.elnenex.entities

import com.google.gson.annotations.SerializedName

class PaperDetailsResponse {
    @SerializedName("DisplayDateFrom")
    var displayDateFrom: String? = null

    @SerializedName("FileType")
    var fileType: String? = null

    @SerializedName("PaperName")
    var paperName: String? = null

    @SerializedName("Session")
    var session: String? = null

    @SerializedName("SubjectName")
    var subjectName: String? = null
        private set

    @SerializedName("UrlTodownload")
    var urlTodownload: String? = null

    /**
     * Term and exam start as empty strings, so they stay non-null when the JSON omits those keys.
     */
    @SerializedName("Term")
    var term: String = ""

    @SerializedName("Exam")
    var exam: String = ""

    /**
     * The only outside writer of subjectName; Gson bypasses it and sets the field directly.
     */
    public fun setSSubjectName(subjectName: String?) {
        this.subjectName = subjectName
    }
}
