/*
 * Request body that Gson serializes to a JSON object with keys title and type.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

data class GenerateJustificatifIdBody(
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: String
)
