package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * [Achats] entity
 */
data class Achats(
    @SerializedName("formules") val formules: List<FormulesItem> = emptyList(),
    @SerializedName("licences") val licences: List<FormuleLicences>? = null,
    @SerializedName("idMembre") val idMembre: String? = null
)
