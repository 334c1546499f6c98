/*
 * Single-field element of CategorieAge's categorieAgeTypePratique list, read from key
 * typePratique.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CategorieAgeTypePratique(
    @SerializedName("typePratique") val typePratique: String? = null
)
