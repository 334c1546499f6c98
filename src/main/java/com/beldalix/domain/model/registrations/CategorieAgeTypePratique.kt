/*
 * Wraps one nullable typePratique string, nested inside CategorieAgeMax.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

data class CategorieAgeTypePratique(
    @SerializedName("typePratique")
    val typePratique: String? = null
)
