/*
 * Gson model of a DernierClassement with nature, serie, sexe and echelon; every field is nullable,
 * so callers must treat missing keys as null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class DernierClassement(
        @SerializedName("nature") val nature: String? = null,
        @SerializedName("libelle") val libelle: String? = null,
        @SerializedName("serie") val serie: Serie? = null,
        @SerializedName("sexe") val sexe: String? = null,
        @SerializedName("id") val id: Int? = null,
        @SerializedName("valide") val valide: Boolean? = null,
        @SerializedName("echelon") val echelon: Int? = null
)
