/*
 * Wraps the API reply whose Response array lists day types, on top of APIResponse's fields.
 */
package com.melvera.Responce

import com.melvera.entities.AdmissionTypeResponse
import com.elnenex.Responce.APIResponse
import com.google.gson.annotations.SerializedName

class AdmissionTypeResp : APIResponse(){
    @SerializedName("Response")
    lateinit var response:ArrayList<AdmissionTypeResponse>
}
