/*
 * Holds one Gson-mapped class row of name, order, section and student total, all kept as strings;
 * an absent key leaves its field unset, and reading it throws.
 */
package com.melvera.entities

import com.google.gson.annotations.SerializedName

class AdmissionDetailsResponse {
    @SerializedName("ClassName")
    lateinit var className: String
    @SerializedName("ClassOrder")
    lateinit var classOrder: String
    @SerializedName("Section")
    lateinit var section: String
    @SerializedName("TotalStudent")
    lateinit var totalStudent: String
}
