/*
 * Gson model like ClassementBas plus poidsDouble, an Int read from the JSON key of the same name.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * id, poidsDouble and echelon are Int, so a fractional or non-numeric value in any of them makes
 * Gson throw.
 */
data class ClassementMax(
    @SerializedName("nature") val nature: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("serie") val serie: Serie? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("poidsDouble") val poidsDouble: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("echelon") val echelon: Int? = null
)
