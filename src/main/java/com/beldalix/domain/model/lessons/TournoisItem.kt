/*
 * Holds one tournament listing as Gson reads it, with a nested CategorieAge and
 * OrganizerNetworkModel, and dates kept as unparsed strings.
 */
package com.beldalix.domain.model.lessons

import com.beldalix.domain.model.CategorieAge
import com.google.gson.annotations.SerializedName

/**
 * The organizer property is filled from the JSON key clubOrganisateur, so the Kotlin name can
 * change freely but the annotation string must match the payload, and the field target puts it on
 * the backing field Gson reads.
 */
data class TournoisItem(

	@field:SerializedName("date")
	val date: String? = null,

	@field:SerializedName("categorieAge")
	val categorieAge: CategorieAge? = null,

	@field:SerializedName("dateDebut")
	val dateDebut: String? = null,

	@field:SerializedName("publiable")
	val publiable: Boolean? = null,

	@field:SerializedName("competition")
	val competition: String? = null,

	@field:SerializedName("dateFin")
	val dateFin: String? = null,

	@field:SerializedName("ageReel")
	val ageReel: Boolean? = null,

	@field:SerializedName("epreuve")
	val epreuve: String? = null,

	@field:SerializedName("idHomologation")
	val idHomologation: String? = null,

	@field:SerializedName("clubOrganisateur")
	val organizer: OrganizerNetworkModel? = null,

	@field:SerializedName("statutInscription")
	val statutInscription: String? = null
)
