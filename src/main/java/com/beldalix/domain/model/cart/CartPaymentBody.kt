package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * [CartPaymentBody] entity
 */
data class CartPaymentBody(
    @SerializedName("achats") val achats: Achats? = null,
    @SerializedName("idMembre") val idMembre: String? = null,
    @SerializedName("codeClub") val codeClub: String? = null,
    @SerializedName("idCrm") val idCrm: String? = null,
    @SerializedName("comptant") val comptant: Boolean? = null,
    @SerializedName("montant") val montant: Double? = null,
    @SerializedName("typeCarte") val typeCarte: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("urlRetour") val urlRetour: String? = null,
    @SerializedName("commentaire") val commentaire: String? = ""
)
