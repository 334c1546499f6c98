/*
 * Gson model of one classement record, where every field is nullable so any missing JSON key
 * leaves null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike ClassementBas, ClassementHaut and ClassementMax, this type reads id as a String.
 */
data class Classement(
    @SerializedName("nature") val nature: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("serie") val serie: Serie? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("echelon") val echelon: Int? = null
)
