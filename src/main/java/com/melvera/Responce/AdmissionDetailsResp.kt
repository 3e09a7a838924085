/*
 * Wraps the API reply whose Response array lists per-class admission figures, on top of
 * APIResponse's fields.
 */
package com.melvera.Responce

import com.melvera.entities.AdmissionDetailsResponse
import com.elnenex.Responce.APIResponse
import com.google.gson.annotations.SerializedName

class AdmissionDetailsResp : APIResponse() {
    @SerializedName("Response")
    lateinit var response : ArrayList<AdmissionDetailsResponse>
}
