/*
 * Holds a headcount breakdown that Gson reads from JSON, with every count nullable so that an
 * absent key leaves null rather than zero.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Effectif(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("jeune") val jeune: Int? = null,
    @SerializedName("adulte") val adulte: Int? = null,
    @SerializedName("femme") val femme: Int? = null,
    @SerializedName("homme") val homme: Int? = null,
    @SerializedName("millesime") val millesime: Int? = null,
)
