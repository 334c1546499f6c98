/*
 * Describes a terrain nature that Gson reads from JSON, with a category; every field is nullable
 * and defaults to null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class NatureTerrain(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("libelle")
    private val libelle: String? = null,

    @SerializedName("valide")
    val valide: Boolean? = null,

    @SerializedName("categorieJeu")
    val categorieJeu: CategorieJeu? = null
)
