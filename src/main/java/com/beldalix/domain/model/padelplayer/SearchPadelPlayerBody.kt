/*
 * Gson encodes these criteria as a JSON search body: nom, prenom, sexe, lat, lng, rayon, niveau
 * and age bounds, from and size.
 */
package com.beldalix.domain.model.padelplayer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable allows Java serialization of the whole object; a default Gson skips null fields, so
 * unset criteria stay out of the JSON.
 */
data class SearchPadelPlayerBody(
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null,
    @SerializedName("rayon") val rayon: Double? = null,
    @SerializedName("niveauMin") val niveauMin: Int? = null,
    @SerializedName("niveauMax") val niveauMax: Int? = null,
    @SerializedName("rechercheClub") val rechercheClub: Boolean? = null,
    @SerializedName("ageMin") val ageMin: Int? = null,
    @SerializedName("ageMax") val ageMax: Int? = null,
    @SerializedName("from") val from: Int? = null,
    @SerializedName("size") val size: Int? = null
) : Serializable
