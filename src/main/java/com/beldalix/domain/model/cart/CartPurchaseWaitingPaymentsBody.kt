package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * [CartPurchaseWaitingPaymentsBody] entity
 */
data class CartPurchaseWaitingPaymentsBody(
    @SerializedName("codeClub") val codeClub: String,
    @SerializedName("idPersonne") val ppino: String,
    @SerializedName("idsPaiement") val idsPaiement: List<String>,
    @SerializedName("comptant") val comptant: Boolean,
    @SerializedName("montant") val montant: Double,
    @SerializedName("typeCarte") val typeCarte: String,
    @SerializedName("email") val email: String,
    @SerializedName("urlRetour") val urlRetour: String,
    @SerializedName("nom") val name: String?,
    @SerializedName("prenom") val familyName: String?,
    @SerializedName("adresse1") val address: String?,
    @SerializedName("ville") val city: String?,
    @SerializedName("codePays") val countryCode: String?,
    @SerializedName("codePostal") val codePostal: String?
)
