/*
 * Describes a venue read from JSON by Gson: its address, coordinates as Doubles and Boolean
 * amenity flags.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * surfaces is typed List<Any>, so Gson fills it with generic maps, strings or Doubles, and readers
 * must check element types before use.
 */
data class Installation(
    @SerializedName("ville") val ville: String? = null,
    @SerializedName("lng") val lng: Double? = null,
    @SerializedName("surfaces") val surfaces: List<Any>? = null,
    @SerializedName("vestiaires") val vestiaires: Boolean? = null,
    @SerializedName("codePostal") val codePostal: String? = null,
    @SerializedName("adresse2") val adresse2: String? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("clubHouse") val clubHouse: Boolean? = null,
    @SerializedName("adresse1") val adresse1: String? = null,
    @SerializedName("lat") val lat: Double? = null
)
