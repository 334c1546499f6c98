/*
 * Holds an offer category parsed by Gson: label, color code and id, each nullable.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

data class OfferCategory(
	@SerializedName("libelle")
	val libelle: String? = null,
	@SerializedName("codeCouleur")
	val codeCouleur: String? = null,
	@SerializedName("idCategorie")
	val idCategorie: String? = null
)
