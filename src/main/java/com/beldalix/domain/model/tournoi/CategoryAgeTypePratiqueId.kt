/*
 * Composite key of idCategorieAge plus typePratique; data class equality and hashCode compare
 * both.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class CategoryAgeTypePratiqueId(
    @SerializedName("idCategorieAge")
    var idCategorieAge: Int,
    @SerializedName("typePratique")
    var typePratique: String
)
