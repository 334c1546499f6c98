/*
 * Pairs a nature code and a category id with an amount, which Gson maps from JSON.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

data class TarifLicenseResponse(
    @SerializedName("codeNature") val codeNature: String,
    @SerializedName("idCategorie") val idCategorie: Int,
    @SerializedName("montant") val montant: Double
)
