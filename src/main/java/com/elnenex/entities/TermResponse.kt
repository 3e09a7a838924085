/*
 * Holds the examination string of one term; null when JSON omits it.
 */
package com.elnenex.entities

import com.google.gson.annotations.SerializedName

class TermResponse {

    @SerializedName("examination")
    var examination:String? = null

}
