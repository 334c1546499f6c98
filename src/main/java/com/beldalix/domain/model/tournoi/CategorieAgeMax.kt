/*
 * Describes an age category with its age bounds, practice-type entries and validity flags, read by
 * Gson from JSON.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves that field
 * null, and the practice-type list may itself hold null entries.
 */
data class CategorieAgeMax(
    @SerializedName("ageJoueurMin") val ageJoueurMin: Int? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("ageJoueurMax") val ageJoueurMax: Int? = null,
    @SerializedName("categoriesAgeTypePratique") val categoriesAgeTypePratique: List<CategoryAgeTypePratique?>? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("ageReelPossible") val ageReelPossible: Boolean? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("ageReel") val ageReel: Boolean? = null,
    @SerializedName("homologable") val homologable: Boolean? = null
)
