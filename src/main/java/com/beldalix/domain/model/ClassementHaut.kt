/*
 * Gson model with the same fields and JSON keys as ClassementBas, declared as a separate type.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so an empty JSON object yields an instance whose fields are all
 * null.
 */
data class ClassementHaut(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("serie") val serie: Serie? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("nature") val nature: String? = null,
    @SerializedName("echelon") val echelon: Int? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
