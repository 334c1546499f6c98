/*
 * A court-surface item for Gson that nests a CategorieJeu object, with every property defaulting
 * to null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class NaturesTerrainsItem(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("categorieJeu") val categorieJeu: CategorieJeu? = null
)
