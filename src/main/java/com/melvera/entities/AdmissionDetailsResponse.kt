package com.melvera.entities

import com.google.gson.annotations.SerializedName

/**
 * Counts and order arrive as strings, and an absent key leaves its property unset.
 */
class AdmissionDetailsResponse {
    @SerializedName("ClassName")
    lateinit var ClassName: String
    @SerializedName("ClassOrder")
    lateinit var ClassOrder: String
    @SerializedName("Section")
    lateinit var Section: String
    @SerializedName("TotalStudent")
    lateinit var TotalStudent: String
}
