package com.melvera.entities

import com.google.gson.annotations.SerializedName

/**
 * DayTypeId is kept as a string, and an absent key leaves it unset.
 */
class AdmissionTypeResponse {
    @SerializedName("DayType")
    lateinit var DayType: String
    @SerializedName("DayTypeId")
    lateinit var DayTypeId: String
}
