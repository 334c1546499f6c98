/*
 * Holds a code, label and validity flag, each nullable, mapped from JSON keys by Gson.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class CategorieJeu(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
