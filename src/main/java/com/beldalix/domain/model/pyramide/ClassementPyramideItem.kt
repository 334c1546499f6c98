/*
 * Gson fills these nullable properties from the JSON keys named in each annotation, so absent keys
 * stay null; only nombre is mutable after parsing.
 */
package com.beldalix.domain.model.pyramide

import com.google.gson.annotations.SerializedName

data class ClassementPyramideItem(
    @SerializedName("nombreMoins") val nombreMoins: Int? = null,
    @SerializedName("classement") val classement: String? = null,
    @SerializedName("nombrePlus") val nombrePlus: Int? = null,
    @SerializedName("nombre") var nombre: Int? = null,
    @SerializedName("echelon") val echelon: Int? = null
)
