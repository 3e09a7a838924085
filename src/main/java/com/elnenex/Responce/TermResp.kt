/*
 * Holds the term list from the "Response" key; null when absent.
 */
package com.elnenex.Responce

import com.elnenex.entities.TermResponse
import com.google.gson.annotations.SerializedName

class TermResp :APIResponse(){

    @SerializedName("Response")
    var Response: ArrayList<TermResponse>? = null

}
