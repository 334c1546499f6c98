/*
 * Describes a ranking for one practice as Gson reads it, each property tied to its annotated JSON
 * key.
 */
package com.beldalix.domain.model

import com.beldalix.domain.model.filter.CategorieAgeHomol
import com.google.gson.annotations.SerializedName

/**
 * date stays raw text and points is a Float; any missing key gives null.
 */
data class ClassementPratique(
    @SerializedName("date") val date: String? = null,
    @SerializedName("categorieAge") val categorieAge: CategorieAgeHomol? = null,
    @SerializedName("rang") val rang: Int? = null,
    @SerializedName("progression") val progression: Int? = null,
    @SerializedName("points") val points: Float? = null,
    @SerializedName("nombreDeTournois") val nombreDeTournois: Int? = null,
    @SerializedName("assimile") val assimile: Boolean? = null,
    @SerializedName("type") val type: String? = null,
)
