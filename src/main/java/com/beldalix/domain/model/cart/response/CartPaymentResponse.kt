/*
 * Models the cart payment reply: products, formulas, licences and an instalment schedule, plus the
 * total amount and Boolean flags for online, split and club-validated payment.
 */
package com.beldalix.domain.model.cart.response

import com.beldalix.domain.model.cart.LicencesItem
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; keys missing from the
 * JSON then keep these defaults, so lists come back empty rather than null.
 */
data class CartPaymentResponse(
    @SerializedName("produits")
    val produits: List<ProduitsItem> = emptyList(),
    @SerializedName("paiementEnPlusieursFois")
    val paiementEnPlusieursFois: Boolean? = null,
    @SerializedName("formules")
    val formules: List<FormulesItem> = emptyList(),
    @SerializedName("licences")
    val licences: List<LicencesItem> = emptyList(),
    @SerializedName("paiementEnLigne")
    val paiementEnLigne: Boolean? = null,
    @SerializedName("echeances")
    val echeances: List<EcheancesItem> = emptyList(),
    @SerializedName("montant")
    val montant: Double? = null,
    @SerializedName("validationParLeClub")
    val validationParLeClub: Boolean? = null
)
