/*
 * Gson-mapped code, label and validity flag; each field is nullable and defaults to null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class CategorieJeu(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
