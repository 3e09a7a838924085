/*
 * Holds the list of paper details that Gson maps from the "Response" key.
 */
package com.elnenex.Responce

import com.elnenex.entities.PaperDetailsResponse
import com.google.gson.annotations.SerializedName

class PaperDetailsResp : APIResponse() {

    @SerializedName("Response")
    var response: ArrayList<PaperDetailsResponse>? = null



}
