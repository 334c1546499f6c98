/*
 * Carries one entry of the calendar's equipes list, which Gson fills from JSON by each field's
 * serialized name; any key missing from the payload leaves its property at the null default.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * Team numbers and idEquipe arrive as Int, while date and idPhase stay raw strings and are not
 * parsed here.
 */
data class EquipesItem(

    @field:SerializedName("date")
	val date: String? = null,

    @field:SerializedName("numeroEquipeAdverse")
	val numeroEquipeAdverse: Int? = null,

    @field:SerializedName("championnat")
	val championnat: String? = null,

    @field:SerializedName("numeroEquipe")
	val numeroEquipe: Int? = null,

    @field:SerializedName("idEquipe")
	val idEquipe: Int? = null,

    @field:SerializedName("nomClubAdverse")
	val nomClubAdverse: String? = null,

    @field:SerializedName("idPhase")
	val idPhase: String? = null,

    @field:SerializedName("ville")
	val ville: String? = null,

    @field:SerializedName("installation")
	val installation: String? = null
)
