/*
 * Gson model for a classement record, with serie decoded as a nested Serie object and each field
 * nullable.
 */
package com.beldalix.domain.model.lessons

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * valide is a Boolean?, so null means the JSON omitted the key, which is not the same as false.
 */
data class Classement(

	@field:SerializedName("nature")
	val nature: String? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("serie")
	val serie: Serie? = null,

	@field:SerializedName("sexe")
	val sexe: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("valide")
	val valide: Boolean? = null,

	@field:SerializedName("echelon")
	val echelon: Int? = null
)
