/*
 * Gson maps a practice type holding a code, a label and a validity flag, all nullable.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

data class TypePratique(
    @SerializedName("code") val code: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("valide") val valide: Boolean? = null
)
