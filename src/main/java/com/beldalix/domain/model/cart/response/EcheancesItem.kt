/*
 * Models one dated payment instalment.
 */
package com.beldalix.domain.model.cart.response

import com.google.gson.annotations.SerializedName

/**
 * date stays an unparsed string.
 */
data class EcheancesItem(
    @SerializedName("date") val date: String? = null,
    @SerializedName("montant") val montant: Double? = null
)
