/*
 * Holds a ranking record parsed from JSON by Gson, including a nested Serie object; each field
 * stays null when its key is absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class MeilleurClassement(
    @SerializedName("nature") val nature: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("serie") val serie: Serie? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("echelon") val echelon: Int? = null
)
