/*
 * Collects the fields of a JSON request body about clubs, each written under its @SerializedName
 * key when Gson serializes it. Every field except actif is nullable and defaults to null, so a
 * caller sets only the values it needs.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * actif defaults to true and sort is the only var, so it alone can change after construction.
 * labelHealth, labelTennisWheelchair and isDeafHardOfHearing use JSON keys that differ from their
 * Kotlin names, so renaming those properties does not change the JSON.
 */
data class ClubBody(
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("codeClub")
    val codeClub: List<String>? = null,
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("sort")
    var sort: List<String>? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("codesTypePratique")
    val codesTypePratique: List<String>? = null,
    @SerializedName("terrainCouvert")
    val terrainCouvert: Boolean? = null,
    @SerializedName("codeNatureTerrain")
    val codeNatureTerrain: List<String>? = null,
    @SerializedName("presenceBe")
    val presenceBe: Boolean? = null,
    @SerializedName("presenceEquipe")
    val presenceEquipe: Boolean? = null,
    @SerializedName("labelSante")
    val labelHealth: Boolean? = null,
    @SerializedName("labelTennisFauteuil")
    val labelTennisWheelchair: Boolean? = null,
    @SerializedName("clubTennisSourdMalent")
    val isDeafHardOfHearing: Boolean? = null,
    @SerializedName("actif")
    val actif: Boolean = true,
    @SerializedName("include")
    val include: List<String>? = null,
    @SerializedName("offre")
    val offre: OfferBody? = null
)
