/*
 * Models a match format as Gson decodes it, with age limits, set count, coefficient and ranking
 * bounds, the lower bound nesting a ClassementMin.
 */
package com.beldalix.domain.model.registrations

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "double" is stored in jsonMemberDouble. The property can be renamed as long as its
 * SerializedName keeps that key, and a missing key leaves null.
 */
data class FormatMatch(

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("ageMin")
	val ageMin: Int? = null,

	@field:SerializedName("classementMax")
	val classementMax: ClassementMax? = null,

	@field:SerializedName("ageMax")
	val ageMax: Int? = null,

	@field:SerializedName("nombreSets")
	val nombreSets: Int? = null,

	@field:SerializedName("double")
	val jsonMemberDouble: Boolean? = null,

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("coefficient")
	val coefficient: Double? = null,

	@field:SerializedName("simple")
	val simple: Boolean? = null,

	@field:SerializedName("classementMin")
	val classementMin: ClassementMin? = null,

	@field:SerializedName("valide")
	val valide: Boolean? = null,

	@field:SerializedName("millesimeDebutValidite")
	val millesimeDebutValidite: Int? = null
)
