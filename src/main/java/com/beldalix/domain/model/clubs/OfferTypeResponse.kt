/*
 * Receives six Boolean flags, five date strings and six Double prices from JSON, each a mutable
 * property with a non-null default.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class OfferTypeResponse (
    @SerializedName("adhesion") var adhesion: Boolean = false,
    @SerializedName("animation") var animation: Boolean = false,
    @SerializedName("carnet") var carnet: Boolean = false,
    @SerializedName("cours") var cours: Boolean = false,
    @SerializedName("produit") var produit: Boolean = false,
    @SerializedName("stage") var stage: Boolean = false,
    @SerializedName("dateAdhesion") var dateAdhesion: String = "",
    @SerializedName("dateAnimation") var dateAnimation: String = "",
    @SerializedName("dateCarnet") var dateCarnet: String = "",
    @SerializedName("dateProduit") var dateProduit: String = "",
    @SerializedName("dateStage") var dateStage: String = "",
    @SerializedName("tarifAdhesionMoinsCher") var tarifAdhesionMoinsCher: Double = 0.0,
    @SerializedName("tarifAnimationMoinsCher") var tarifAnimationMoinsCher: Double = 0.0,
    @SerializedName("tarifCarnetMoinsCher") var tarifCarnetMoinsCher: Double = 0.0,
    @SerializedName("tarifProduitMoinsCher") var tarifProduitMoinsCher: Double = 0.0,
    @SerializedName("tarifStageMoinsCher") var tarifStageMoinsCher: Double = 0.0,
    @SerializedName("tarifCoursMoinsCher") var tarifCoursMoinsCher: Double = 0.0
)
