/*
 * Gson model for a club event in which every field, dateDebut and dateFin included, is a nullable
 * String.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

data class AnimationClubEvent(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("dateDebut")
	val dateDebut: String? = null,

	@field:SerializedName("dateFin")
	val dateFin: String? = null,

	@field:SerializedName("lieu")
	val lieu: String? = null,

	@field:SerializedName("description")
	val description: String? = null
)
