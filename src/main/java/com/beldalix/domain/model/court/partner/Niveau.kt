/*
 * Describes a level with an age range and label, read from JSON by Gson and held in
 * Personne.niveau.
 */
package com.beldalix.domain.model.court.partner

import com.google.gson.annotations.SerializedName

data class Niveau(
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("echelon") val echelon: Int? = null
)
