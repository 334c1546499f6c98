/*
 * Reservation reply holding its id, a payment URL string and an Offre; every field may be null.
 */
package com.beldalix.domain.model.mrt

import com.google.gson.annotations.SerializedName

data class MrtReservationResponse(

	@SerializedName("idReservation")
	val idReservation: String? = null,

	@SerializedName("urlPaiement")
	val urlPaiement: String? = null,

	@SerializedName("offre")
	val offre: Offre? = null
)
