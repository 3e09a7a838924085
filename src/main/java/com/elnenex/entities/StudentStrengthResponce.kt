package com.elnenex.entities

import com.google.gson.annotations.SerializedName

/**
 * Every field is lateinit, so a missing JSON key makes reading that field throw.
 */
class StudentStrengthResponce {

    @SerializedName("ClassName")
    lateinit var ClassName: String

    @SerializedName("Boys")
    lateinit var Boys: String

    @SerializedName("Girls")
    lateinit var Girls: String

    @SerializedName("ClassOrder")
    lateinit var ClassOrder: String

    @SerializedName("Section")
    lateinit var Section: String

}
