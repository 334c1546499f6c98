/*
 * Gson model of a level with an age range from ageMin to ageMax, plus echelon, id, label and a
 * valid flag.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

data class NiveauResponse(
    @SerializedName("ageMax")
    var ageMax: Int,
    @SerializedName("ageMin")
    var ageMin: Int,
    @SerializedName("echelon")
    var echelon: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("valide")
    var valide: Boolean
)
