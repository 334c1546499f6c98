/*
 * Gson model of a nature: code, label and validity, with a nested CategorieJeu.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

/**
 * categorieJeu repeats the same code, libelle and valide fields one level down.
 */
data class Nature(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("categorieJeu")
    val categorieJeu: CategorieJeu? = null,
)
