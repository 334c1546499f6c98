/*
 * Holds one group reservation as Gson decodes it, with nested Court and Equipement objects filled
 * by the same annotation-based field mapping.
 */
package com.beldalix.domain.model.lessons

import com.beldalix.domain.model.clubs.Court
import com.google.gson.annotations.SerializedName

/**
 * Because id and jour are Int?, a non-numeric JSON value for either makes Gson's parse fail
 * instead of giving null.
 */
data class TeachingGroupReservation(

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("jour")
	val jour: Int? = null,

	@field:SerializedName("actif")
	val actif: Boolean? = null,

	@field:SerializedName("court")
	val court: Court? = null,

	@field:SerializedName("date")
	val date: String? = null,

	@field:SerializedName("heureDebut")
	val heureDebut: String? = null,

	@field:SerializedName("heureFin")
	val heureFin: String? = null,

	@field:SerializedName("autreEquipement")
	val autreEquipement: Equipement? = null,

	@field:SerializedName("intitule")
	val intitule: String? = null
)
