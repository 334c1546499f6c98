/*
 * Describes one meta offer mapped from JSON by Gson, with its motivations, an OfferCategory, label
 * and description texts, two photo ids, and start and end dates.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

/**
 * The dates stay as raw strings and are never parsed here; motivations defaults to an empty list
 * and every other field to null.
 */
data class MetaOffer(
	@SerializedName("motivations")
	val motivations: List<MotivationsItem> = emptyList(),

	@SerializedName("categorie")
    val categorie: OfferCategory? = null,

	@SerializedName("dateDebut")
	val dateDebut: String? = null,

	@SerializedName("idPhoto1")
	val idPhoto1: String? = null,

	@SerializedName("libelle")
	val libelle: String? = null,

	@SerializedName("idPhoto2")
	val idPhoto2: String? = null,

	@SerializedName("promesseClient")
	val promesseClient: String? = null,

	@SerializedName("descriptionPublic")
	val descriptionPublic: String? = null,

	@SerializedName("idMetaOffre")
	val idMetaOffre: String? = null,

	@SerializedName("dateFin")
	val dateFin: String? = null
)
