/*
 * Court search filter sent as a request body, holding position, distance, a date and hour window,
 * and practice, surface, covered and club codes.
 */
package com.beldalix.domain.model.court

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only the filters they need, and with Gson's default
 * settings null fields are left out of the JSON. The property codeNatureTerrain is written under
 * the key codesNature.
 */
data class CourtBody(
    @SerializedName("include")
    val include: List<String>? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("dateDebut")
    val dateDebut: String? = null,
    @SerializedName("heureDebut")
    val heureDebut: String? = null,
    @SerializedName("codesTypePratique")
    val codesTypePratique: List<String>? = null,
    @SerializedName("dateFin")
    val dateFin: String? = null,
    @SerializedName("heureFin")
    val heureFin: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("codesNature")
    val codeNatureTerrain: List<String>? = null,
    @SerializedName("courtCouvert")
    val courtCouvert: Boolean? = null,
    @SerializedName("codeClubInclus")
    val codeClubInclus: List<String>? = null,
)
