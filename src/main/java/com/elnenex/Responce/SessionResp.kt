/*
 * Carries the session list Gson maps from the "Response" key; the private field is read and
 * written only through getResponce and setResponce.
 */
package com.elnenex.Responce

import com.elnenex.entities.SessionResponse
import com.google.gson.annotations.SerializedName

class SessionResp : APIResponse() {
    @SerializedName("Response")
    private var responce: ArrayList<SessionResponse>? = null

    fun getResponce(): ArrayList<SessionResponse>? {
        return responce
    }

    fun setResponce(responce: ArrayList<SessionResponse>?) {
        this.responce = responce
    }
}
