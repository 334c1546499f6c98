/*
 * Gson model of a venue: each property is read from the JSON key in its @SerializedName, and all
 * are nullable with null defaults, so absent keys stay null.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

/**
 * Because surfaces is typed List<Any?>, Gson fills it with generic values such as maps, strings or
 * doubles.
 */
data class Installation(
    @SerializedName("ville")
    val ville: String? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("surfaces")
    val surfaces: List<Any?>? = null,
    @SerializedName("vestiaires")
    val vestiaires: Boolean? = null,
    @SerializedName("telephone")
    val telephone: String? = null,
    @SerializedName("codePostal")
    val codePostal: String? = null,
    @SerializedName("adresse1")
    val adresse1: String? = null,
    @SerializedName("nom")
    val nom: String? = null,
    @SerializedName("adresse2")
    val adresse2: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("clubHouse")
    val clubHouse: Boolean? = null
)
