package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * [CartPurchaseWaitingPaymentsResponse] entity
 */
data class CartPurchaseWaitingPaymentsResponse(
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("idPaiement") val idPaiement: String? = null,
    @SerializedName("urlPaiement") val urlPaiement: String? = null,
    @SerializedName("echeances") val echeances: List<EcheancesItem>? = null,
    @SerializedName("montant") val montant: Double? = null
)
