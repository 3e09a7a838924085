package com.elnenex.entities

import com.google.gson.annotations.SerializedName

class SessionResponse {

    /**
     * Reading this throws UninitializedPropertyAccessException if the JSON lacked sessionYear.
     */
    @SerializedName("SessionYear")
    lateinit var sessionYear: String

}
