/*
 * Carries the reply to a cart validation: a reference, a payment id and URL, a total amount and an
 * optional list of EcheancesItem entries.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

data class CartValidationResponse(
	@field:SerializedName("reference") val reference: String? = null,
	@field:SerializedName("idPaiement") val idPaiement: String? = null,
	@field:SerializedName("urlPaiement") val urlPaiement: String? = null,
	@field:SerializedName("echeances") val echeances: List<EcheancesItem>? = null,
	@field:SerializedName("montant") val montant: Double? = null
)
