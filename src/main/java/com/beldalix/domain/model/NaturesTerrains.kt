/*
 * Uses the same four JSON keys as NatureTerrain, but all properties are private, so only
 * reflection-based Gson and the data-class methods reach them.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class NaturesTerrains(

    @SerializedName("categorieJeu")
    private var categorieJeu: CategorieJeu? = null,

    @SerializedName("code")
    private var code: String? = null,

    @SerializedName("libelle")
    private var libelle: String? = null,

    @SerializedName("valide")
    private var valide: Boolean? = null
)
