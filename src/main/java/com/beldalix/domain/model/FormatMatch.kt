/*
 * Holds a match format read by Gson: a code and label, bounds typed ClassementMin and
 * ClassementMax, age limits, boolean flags and numeric settings.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor, and a key
 * absent from the JSON leaves that property null.
 */
data class FormatMatch(
    @SerializedName("code") val code: String? = null,
    @SerializedName("classementMax") val classementMax: ClassementMax? = null,
    @SerializedName("classementMin") val classementMin: ClassementMin? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("nombreSets") val nombreSets: Int? = null,
    @SerializedName("simple") val simple: Boolean? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("millesimeDebutValidite") val millesimeDebutValidite: Int? = null,
    @SerializedName("coefficient") val coefficient: Float? = null,
    @SerializedName("double") val double: Boolean? = null
)
