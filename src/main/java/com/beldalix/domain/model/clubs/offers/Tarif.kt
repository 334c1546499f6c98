/*
 * Holds one price option of an offer as parsed by Gson, with discounted prices, raw date strings,
 * payment flags and installment amounts.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a field missing from the JSON stays null, or an empty list for
 * echeances.
 */
data class Tarif(
	@SerializedName("idTarif")
	val idTarif: String? = null,
	@SerializedName("cible")
	val cible: String? = null,
	@SerializedName("prixPaiementEnLigneAvecReduction")
	val prixPaiementEnLigneAvecReduction: Double? = null,
	@SerializedName("prixAvecReduction")
	val prixAvecReduction: Double? = null,
	@SerializedName("millesime")
	val millesime: Int? = null,
	@SerializedName("validationParLeClub")
	val validationParLeClub: Boolean? = null,
	@SerializedName("dateDebut")
	val dateDebut: String? = null,
	@SerializedName("dateFin")
	val dateFin: String? = null,
	@SerializedName("paiementEnLigne")
	val paiementEnLigne: Boolean? = null,
	@SerializedName("paiementEnPlusieursFois")
	val paiementEnPlusieursFois: Boolean? = null,
	@SerializedName("echeances")
	val echeances: List<Double> = emptyList(),
)
