/*
 * Holds a code and a private label that Gson reads from JSON.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class NatureLicence(

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("libelle")
    private val libelle: String? = null

) {

}
