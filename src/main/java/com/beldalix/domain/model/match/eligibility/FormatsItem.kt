/*
 * Holds one format entry from a match eligibility JSON payload, mapped by Gson through the
 * serialized names; every field is nullable and defaults to null, so absent keys stay null.
 */
package com.beldalix.domain.model.match.eligibility

import com.beldalix.domain.model.ClassementMax
import com.beldalix.domain.model.ClassementMin
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor that Gson can use;
 * the JSON key "double" lands in jsonMemberDouble, and age and ranking bounds arrive as separate
 * min and max fields.
 */
data class FormatsItem(

	@SerializedName("code")
	val code: String? = null,

	@SerializedName("classementMax")
	val classementMax: ClassementMax? = null,

	@SerializedName("ageMax")
	val ageMax: Int? = null,

	@SerializedName("nombreSets")
	val nombreSets: Int? = null,

	@SerializedName("double")
	val jsonMemberDouble: Boolean? = null,

	@SerializedName("libelle")
	val libelle: String? = null,

	@SerializedName("simple")
	val simple: Boolean? = null,

	@SerializedName("valide")
	val valide: Boolean? = null,

	@SerializedName("ageMin")
	val ageMin: Int? = null,

	@SerializedName("coefficient")
	val coefficient: Double? = null,

	@SerializedName("duree")
	val duree: Int? = null,

	@SerializedName("classementMin")
	val classementMin: ClassementMin? = null,

	@SerializedName("millesimeDebutValidite")
	val millesimeDebutValidite: Int? = null
)
