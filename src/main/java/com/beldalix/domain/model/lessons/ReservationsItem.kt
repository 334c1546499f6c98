/*
 * Holds one reservation record as Gson decodes it from JSON, with every property nullable and
 * defaulting to null, so a key missing from the payload leaves that property null.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * The date and times stay raw strings that nothing here parses, and id is a String.
 */
data class ReservationsItem(

	@field:SerializedName("date")
	val date: String? = null,

	@field:SerializedName("installation")
	val installation: String? = null,

	@field:SerializedName("codeCourt")
	val codeCourt: String? = null,

	@field:SerializedName("heureDebut")
	val heureDebut: String? = null,

	@field:SerializedName("heureFin")
	val heureFin: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("classement")
	val classement: Classement? = null,

	@field:SerializedName("nom")
	val nom: String? = null,

	@field:SerializedName("prenom")
	val prenom: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("conditionSurcharge")
	val conditionSurcharge: String? = null
)
