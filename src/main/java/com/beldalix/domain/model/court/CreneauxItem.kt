/*
 * One time slot of a court, with its date, start and end hours, price, availability, payment and
 * access text, and figures for the following slot.
 */
package com.beldalix.domain.model.court

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the reply leaves that value
 * null. Dates and hours are kept as raw strings and are not parsed here.
 */
data class CreneauxItem(
    @SerializedName("messageAcces")
    val messageAcces: String? = null,
    @SerializedName("moyenDePaiement")
    val moyenDePaiement: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("prix")
    val prix: Double? = null,
    @SerializedName("delaiDispo")
    val delaiDispo: Int? = null,
    @SerializedName("heureDebut")
    val heureDebut: String? = null,
    @SerializedName("idParametrage")
    val idParametrage: String? = null,
    @SerializedName("heureFin")
    val heureFin: String? = null,
    @SerializedName("disponible")
    val disponible: Boolean? = null,
    @SerializedName("heureFinCreneauSuivant")
    val heureFinCreneauSuivant: String? = null,
    @SerializedName("prixCreneauSuivant")
    val prixCreneauSuivant: Double? = null,
    @SerializedName("nombreCreneau")
    val nombreCreneau: Int? = null,
)
