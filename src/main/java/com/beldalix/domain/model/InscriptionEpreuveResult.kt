/*
 * Holds a reply that Gson reads from JSON; every field is nullable, so keys missing from the reply
 * stay null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class InscriptionEpreuveResult(
    @SerializedName("idInscription") val idInscription: Long? = null,
    @SerializedName("paiement") val paiement: Paiement? = null,
    @SerializedName("dateLot") val dateLot: String? = null,
    @SerializedName("idJoueur") val idJoueur: Long? = null,
    @SerializedName("confirmation") val confirmation: Boolean? = null,
    @SerializedName("statut") val statut: String? = null
)
