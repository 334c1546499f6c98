/*
 * Gson-read pair of typePratique and idCategorieAge, both null when their keys are absent.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class Id(
    @SerializedName("typePratique")
    val typePratique: String? = null,
    @SerializedName("idCategorieAge")
    val idCategorieAge: String? = null
)
