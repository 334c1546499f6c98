/*
 * Gson writes these fields under the debut, fin, codeClub and idsCourt JSON keys.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * The private vals are set only through the constructor, and Gson by default leaves null fields
 * out of the output.
 */
data class GrilleBody(
    @SerializedName("debut") private val debut: String? = null,
    @SerializedName("fin") private val fin: String? = null,
    @SerializedName("codeClub") private val codeClub: String? = null,
    @SerializedName("idsCourt") private val idsCourt: List<String>? = null
)
