/*
 * Gson fills each property from the JSON key named in its SerializedName, so properties can be
 * renamed while those strings stay; any absent key leaves null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Differs from CategorieAgeMax: id is a String here, and a nested CategorieAgeTypePratique list is
 * held.
 */
data class CategorieAge(
    @SerializedName("ageJoueurMin") val ageJoueurMin: Int? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("ageJoueurMax") val ageJoueurMax: Int? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("ageReelPossible") val ageReelPossible: Boolean? = null,
    @SerializedName("categorieAgeTypePratique") val categorieAgeTypePratique: List<CategorieAgeTypePratique>? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("ageReel") val ageReel: Boolean? = null,
    @SerializedName("homologable") val homologable: Boolean? = null
)
