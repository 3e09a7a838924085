/*
 * Holds one subject value, empty when the JSON lacks "Subject".
 */
package com.elnenex.entities

import com.google.gson.annotations.SerializedName

class PastSubjectResponse {

    @SerializedName("Subject")
    var subject: String = ""

}
