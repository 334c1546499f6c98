/*
 * Mirrors CategorieAge's fields except that id parses as an Int and no categorieAgeTypePratique
 * list is kept, so a non-numeric JSON id makes Gson throw rather than yield null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, which gives a no-argument constructor.
 */
data class CategorieAgeMax(
    @SerializedName("ageJoueurMin") val ageJoueurMin: Int? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("ageJoueurMax") val ageJoueurMax: Int? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("ageReelPossible") val ageReelPossible: Boolean? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("ageReel") val ageReel: Boolean? = null,
    @SerializedName("homologable") val homologable: Boolean? = null
)
