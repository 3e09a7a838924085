/*
 * Holds student strength rows that Gson maps from the "Response" key.
 */
package com.elnenex.Responce

import com.elnenex.entities.StudentStrengthResponce
import com.google.gson.annotations.SerializedName

class StudentStrengthResp : APIResponse() {

    @SerializedName("Response")
    var responce: ArrayList<StudentStrengthResponce>? = null
}
