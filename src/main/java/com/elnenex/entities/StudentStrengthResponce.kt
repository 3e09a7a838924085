/*
 * Models one class's strength row; all five fields are lateinit strings, so reading one whose JSON
 * key was missing throws UninitializedPropertyAccessException.
 */
package com.elnenex.entities

import com.google.gson.annotations.SerializedName

class StudentStrengthResponce {

    @SerializedName("ClassName")
    lateinit var className: String

    @SerializedName("Boys")
    lateinit var boys: String

    @SerializedName("Girls")
    lateinit var girls: String

    @SerializedName("ClassOrder")
    lateinit var classOrder: String

    @SerializedName("Section")
    lateinit var section: String

}
