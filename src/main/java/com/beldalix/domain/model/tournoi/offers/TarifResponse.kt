/*
 * Describes one tarif of an offer, as listed in OffersResponse.tarifs. It holds validity dates,
 * price, target, required-document details, and flags for payment and club validation, all mapped
 * from JSON by Gson.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

/**
 * dateDebut and dateFin stay unparsed strings here. echeances, placeDispo and
 * quantiteMaxParPersonne are nullable, so callers must handle their absence.
 */
data class TarifResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("idCrm") val idCrm: String? = null,
    @SerializedName("nom") val nom: String,
    @SerializedName("dateDebut") val dateDebut: String,
    @SerializedName("dateFin") val dateFin: String,
    @SerializedName("prix") val prix: Double,
    @SerializedName("cible") val cible: String,
    @SerializedName("justificatif") val justificatif: Boolean,
    @SerializedName("justificatifDescription") val justificatifDescription: String? = null,
    @SerializedName("paiementEnLigne") val paiementEnLigne: Boolean,
    @SerializedName("paiementEnPlusieursFois") val paiementEnPlusieursFois: Boolean,
    @SerializedName("validationParLeClub") val validationParLeClub: Boolean,
    @SerializedName("description") val description: String? = null,
    @SerializedName("eligible") val eligible: Boolean,
    @SerializedName("echeances") val echeances: List<Int>? = null,
    @SerializedName("placeDispo") val placeDispo: Int? = null,
    @SerializedName("quantiteMaxParPersonne") val quantiteMaxParPersonne: Int? = null
)
