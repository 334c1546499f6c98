/*
 * Holds the ids for formule, tarif, membre, CRM and justificatif, plus a quantity and a comment.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null. Here idTarif is a String, unlike the Int in FormuleLicences.
 */
data class FormulesItem(
	@field:SerializedName("idFormule") val idFormule: String? = null,
	@field:SerializedName("idTarif") val idTarif: String? = null,
	@field:SerializedName("idMembre") val idMembre: String? = null,
	@field:SerializedName("idCrm") val idCrm: String? = null,
	@field:SerializedName("idJustificatif") val idJustificatif: String? = null,
	@field:SerializedName("quantite") val quantite: Int? = null,
	@field:SerializedName("commentaire") val commentaire: String? = null
)
