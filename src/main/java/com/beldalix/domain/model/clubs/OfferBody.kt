/*
 * Carries six nullable Boolean flags under their JSON keys.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * No defaults are given, so Kotlin callers must pass every flag, though each may be null.
 */
data class OfferBody(
    @SerializedName("adhesion") val adhesion: Boolean?,
    @SerializedName("carnet") val carnet: Boolean?,
    @SerializedName("cours") val cours: Boolean?,
    @SerializedName("stage") val stage: Boolean?,
    @SerializedName("animation") val animation: Boolean?,
    @SerializedName("produit") val produit: Boolean?
)
