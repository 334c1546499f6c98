/*
 * Gson model of a play category: a code, a label and a validity flag, each nullable.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

data class CategorieJeu(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
)
