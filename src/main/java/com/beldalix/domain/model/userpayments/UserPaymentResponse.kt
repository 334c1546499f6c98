/*
 * Top-level Gson model of one user payment: method, pending and in-progress flags, online-payment
 * state, split-payment flag, total amount and reference. It nests Echeance instalments and Achat
 * purchases, and each Achat can carry its own Echeance list.
 */
package com.beldalix.domain.model.userpayments

import com.google.gson.annotations.SerializedName

data class UserPaymentResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("moyenDePaiement") val moyenDePaiement: String? = null,
    @SerializedName("enAttente") val enAttente: Boolean? = null,
    @SerializedName("enCours") val enCours: Boolean? = null,
    @SerializedName("paiementEnLigne") val paiementEnLigne: Boolean? = null,
    @SerializedName("statutPaiementEnLigne") val paiementEnLigneStatus: String? = null,
    @SerializedName("paiementEnPlusieursFois") val paiementEnPlusieursFois: Boolean? = null,
    @SerializedName("montant") val montant: Double? = null,
    @SerializedName("echeances") val echeances: List<Echeance>? = null,
    @SerializedName("achats") val achats: List<Achat>? = null,
    @SerializedName("reference") val reference: String? = null
)
