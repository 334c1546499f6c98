/*
 * Gson-mapped record with nullable properties defaulting to null, where categorieJeu holds a
 * nested mapped object.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Nature(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("categorieJeu") val categorieJeu: CategorieJeu? = null
)
