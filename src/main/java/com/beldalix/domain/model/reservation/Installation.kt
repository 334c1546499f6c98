/*
 * Gson model of a venue: address parts, phone number, lat/lng coordinates, indoor and outdoor
 * court counts, and main and club-house flags, each nullable.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

/**
 * Court counts and coordinates are nullable boxed types, so a missing key gives null, not zero,
 * and callers must handle it.
 */
data class Installation(
    @SerializedName("ville")
    val ville: String? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("telephone")
    val telephone: String? = null,
    @SerializedName("codePostal")
    val codePostal: String? = null,
    @SerializedName("adresse1")
    val adresse1: String? = null,
    @SerializedName("nbCourtExt")
    val nbCourtExt: Int? = null,
    @SerializedName("adresse2")
    val adresse2: String? = null,
    @SerializedName("nom")
    val nom: String? = null,
    @SerializedName("principale")
    val principale: Boolean? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("clubHouse")
    val clubHouse: Boolean? = null,
    @SerializedName("nbCourtInt")
    val nbCourtInt: Int? = null,
    @SerializedName("lat")
    val lat: Double? = null,
)
