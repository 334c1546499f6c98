/*
 * Holds one ranking record as Gson decodes it from JSON, with each key mapped to a nullable
 * property.
 */
package com.beldalix.domain.model.registrations

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin generates a no-argument constructor and any key
 * missing from the JSON stays null.
 */
data class ClassementMin(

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
