/*
 * Gson target for one recent-player record, with the reservation date kept as unparsed text.
 */
package com.beldalix.domain.model.reservation.player

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so keys missing from the JSON leave their fields null.
 */
class GetRecentPlayerResponse(
    @SerializedName("idCrm")
    val idCrm: String? = null,
    @SerializedName("idPersonne")
    val idPersonne: String? = null,
    @SerializedName("nom")
    val nom: String? = null,
    @SerializedName("prenom")
    val prenom: String? = null,
    @SerializedName("dateReservation")
    val dateReservation: String? = null
)
