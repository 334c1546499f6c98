/*
 * Describes a formula as Gson reads it; three properties are named differently from their JSON
 * keys.
 */
package com.beldalix.domain.model.cart.response

import com.google.gson.annotations.SerializedName

/**
 * Renaming offerSante, isStage or requiresLicence leaves parsing unchanged, since SerializedName
 * fixes each key.
 */
data class FormulaDetails(
    @SerializedName("id") val id: String? = null,
    @SerializedName("intitule") val intitule: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("offreSante") val offerSante: Boolean? = null,
    @SerializedName("stage") val isStage: Boolean? = null,
    @SerializedName("licenceObligatoire") val requiresLicence: Boolean? = null
)
