/*
 * Describes a ranking read from JSON by Gson, nesting a Serie; Personne holds it as its classement
 * field.
 */
package com.beldalix.domain.model.court.partner

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so missing keys are tolerated.
 */
data class Classement(
    @SerializedName("nature") val nature: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("serie") val serie: Serie? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("echelon") val echelon: Int? = null
)
