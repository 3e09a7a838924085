package com.melvera.entities

import com.google.gson.annotations.SerializedName

/**
 * dayTypeId is kept as a string, and an absent key leaves it unset.
 */
class AdmissionTypeResponse {
    @SerializedName("DayType")
    lateinit var dayType: String
    @SerializedName("DayTypeId")
    lateinit var dayTypeId: String
}
