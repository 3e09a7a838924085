/*
 * Wraps the subject list from the "Response" key; reading it unset throws.
 */
package com.elnenex.Responce

import com.elnenex.entities.PastSubjectResponse
import com.google.gson.annotations.SerializedName

class PastSubjectResp :APIResponse(){

    @SerializedName("Response")
    lateinit var response: ArrayList<PastSubjectResponse>

}
