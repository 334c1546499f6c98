/*
 * Holds one ranking entry as Gson reads it, each property bound to the JSON key in its
 * SerializedName annotation.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON stay null.
 */
data class ClassementMin(
    @SerializedName("nature") val nature: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("serie") val serie: Serie? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("echelon") val echelon: Int? = null,
)
