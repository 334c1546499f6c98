/*
 * Pairs a date string with an amount inside a response's echeances list.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

data class EcheancesItem(
	@field:SerializedName("date") val date: String? = null,
	@field:SerializedName("montant") val montant: Double? = null
)
