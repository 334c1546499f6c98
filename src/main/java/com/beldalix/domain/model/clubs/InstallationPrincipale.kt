/*
 * Maps the JSON object for a principal installation through Gson, binding each property to its
 * @SerializedName key. It carries the same address, coordinate and court fields as Installation,
 * adds amenity flags and opening hours in Horaires, and has no idPhoto or partagePar. Every
 * property defaults to null, so missing keys stay null.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * Each amenity flag is a nullable Boolean with three states, so null, meaning the key was absent,
 * stays distinct from false; principale is stored as sent and is not set to true here.
 */
data class InstallationPrincipale(
    @SerializedName("adresse1")
    val adresse1: String? = null,
    @SerializedName("adresse2")
    val adresse2: String? = null,
    @SerializedName("codePostal")
    val codePostal: String? = null,
    @SerializedName("courts")
    val courts: List<Court?>? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("nbCourtExt")
    val nbCourtExt: Int? = null,
    @SerializedName("nbCourtInt")
    val nbCourtInt: Int? = null,
    @SerializedName("nom")
    val nom: String? = null,
    @SerializedName("principale")
    val principale: Boolean? = null,
    @SerializedName("telephone")
    val telephone: String? = null,
    @SerializedName("ville")
    val ville: String? = null,
    @SerializedName("parking")
    val parking: Boolean? = null,
    @SerializedName("bar")
    val bar: Boolean? = null,
    @SerializedName("wifi")
    val wifi: Boolean? = null,
    @SerializedName("vestiaires")
    val vestiaires: Boolean? = null,
    @SerializedName("television")
    val television: Boolean? = null,
    @SerializedName("restaurant")
    val restaurant: Boolean? = null,
    @SerializedName("clubHouse")
    val clubHouse: Boolean? = null,
    @SerializedName("pmrAcces")
    val pmrAcces: Boolean? = null,
    @SerializedName("horaires")
    val horaires: Horaires? = null,
    @SerializedName("autresEquipements")
    val autresEquipements: List<Equipement?>? = null,
    @SerializedName("urlPhoto")
    val urlPhoto: String? = null
)
