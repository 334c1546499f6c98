/*
 * Gives the same availability fields as a Gson-mapped payload, with the dates kept as raw strings
 * and every field nullable.
 */
package com.beldalix.domain.model.availability

import com.google.gson.annotations.SerializedName

data class AvailabilityItemResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("idPersonne") val idPersonne: Int? = null,
    @SerializedName("codeClub") val codeClub: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("rayon") val rayon: Int? = null,
    @SerializedName("debutPeriode") val debutPeriode: String? = null,
    @SerializedName("finPeriode") val finPeriode: String? = null,
    @SerializedName("debutHoraire") val debutHoraire: String? = null,
    @SerializedName("finHoraire") val finHoraire: String? = null,
    @SerializedName("lundi") val lundi: Boolean? = null,
    @SerializedName("mardi") val mardi: Boolean? = null,
    @SerializedName("mercredi") val mercredi: Boolean? = null,
    @SerializedName("jeudi") val jeudi: Boolean? = null,
    @SerializedName("vendredi") val vendredi: Boolean? = null,
    @SerializedName("samedi") val samedi: Boolean? = null,
    @SerializedName("dimanche") val dimanche: Boolean? = null
)
