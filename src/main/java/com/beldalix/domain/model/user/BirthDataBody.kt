package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Request body with birth name, city, country and codeInsee. No property has a default, so each
 * caller must pass all four values, though any may be null.
 */
data class BirthDataBody(
    @SerializedName("nomNaissance") val nomNaissance: String?,
    @SerializedName("villeNaissance") val villeNaissance: String?,
    @SerializedName("paysNaissance") val paysNaissance: String?,
    @SerializedName("codeInsee") val codeInsee: String?
)
