/*
 * Gson fills these nullable properties from the JSON keys named in each annotation; classementMin
 * and classementMax each parse a nested Classement object.
 */
package com.beldalix.domain.model.rankingsimulation

import com.beldalix.domain.model.Classement
import com.google.gson.annotations.SerializedName

data class FormatMatch(
    

    @SerializedName("code") val code: String? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("classementMax") val classementMax: Classement? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("nombreSets") val nombreSets: Int? = null,
    @SerializedName("double") val jsonMemberDouble: Boolean? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("coefficient") val coefficient: Double? = null,
    @SerializedName("simple") val simple: Boolean? = null,
    @SerializedName("classementMin") val classementMin: Classement? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("millesimeDebutValidite") val millesimeDebutValidite: Int? = null
)
