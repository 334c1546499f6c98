/*
 * Pairs a typePratique string with an idCategorieAge number, both private and null when absent.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class Id(
    @SerializedName("typePratique") private val typePratique: String? = null,
    @SerializedName("idCategorieAge") private val idCategorieAge: Int? = null
)
