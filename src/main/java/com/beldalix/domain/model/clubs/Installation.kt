/*
 * Maps one installation JSON object through Gson, binding each property to the key in its
 * @SerializedName, with courts and other equipment nested as Court and Equipement lists. Every
 * property defaults to null, so a key missing from the payload leaves that property null.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * Both the lists and their entries may be null, so callers must handle null elements; nbCourtExt
 * and nbCourtInt are kept as sent and never checked against the size of courts.
 */
data class Installation(
    @SerializedName("ville")
    val ville: String? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("telephone")
    val telephone: String? = null,
    @SerializedName("courts")
    val courts: List<Court?>? = null,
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
    val id: String? = null,
    @SerializedName("idPhoto")
    val idPhoto: String? = null,
    @SerializedName("urlPhoto")
    val urlPhoto: String? = null,
    @SerializedName("clubHouse")
    val clubHouse: Boolean? = null,
    @SerializedName("nbCourtInt")
    val nbCourtInt: Int? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("autresEquipements")
    val autresEquipements: List<Equipement?>? = null,
    @SerializedName("partagePar")
    val partagePar: String? = null
)
