/*
 * Gson maps one formule offer for a reservation slot onto this holder, with debut and fin kept as
 * raw strings and formule as a nested Formule.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers must handle absent counts, price,
 * eligibility and id.
 */
data class ReservationFormulesResponse(
    @SerializedName("debut") val debut: String? = null,
    @SerializedName("nombreJoueurs") val nombreJoueurs: Int? = null,
    @SerializedName("ticketsRestants") val ticketsRestants: Int? = null,
    @SerializedName("formule") val formule: Formule? = null,
    @SerializedName("prixUnitaireTicket") val prixUnitaireTicket: Double? = null,
    @SerializedName("eligible") val eligible: Boolean? = null,
    @SerializedName("reservationsSimultanees") val reservationsSimultanees: Int? = null,
    @SerializedName("bonusCreneauSuivant") val bonusCreneauSuivant: Boolean? = null,
    @SerializedName("fin") val fin: String? = null,
    @SerializedName("id") val id: String? = null
)
