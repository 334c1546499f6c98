/*
 * Gson model of one item with a raw String creation time, a practice type and an Int id, all
 * nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class CategoriesAgeTypePratiqueItem(
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("typePratique")
    val typePratique: String? = null,
    @SerializedName("id")
    val id: Int? = null
)
