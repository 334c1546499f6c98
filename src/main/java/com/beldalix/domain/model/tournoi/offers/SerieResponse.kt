/*
 * Holds a serie's code, label and validity flag, which Gson reads from matching JSON keys.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

data class SerieResponse(
    @SerializedName("code") val code: String,
    @SerializedName("libelle") val libelle: String,
    @SerializedName("valide") val valide: Boolean
)
