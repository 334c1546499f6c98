/*
 * Holds one formula as Gson reads it from JSON, with each property bound to the key named in its
 * @SerializedName. Level and ranking bounds are Echelon objects, the age bounds arrive as strings,
 * and the price is a Tarif.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a key missing from the JSON leaves null, or an empty list for
 * pratiques.
 */
data class Formule(

	@SerializedName("tarif")
	val tarif: Tarif? = null,

	@SerializedName("idFormule")
	val idFormule: String? = null,

	@SerializedName("libelle")
	val libelle: String? = null,

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("nombreDeTicket")
	val nombreDeTicket: Int? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("pratiques")
	val pratiques: List<String> = emptyList(),

	@SerializedName("niveauMin")
	val niveauMin: Echelon? = null,

	@SerializedName("niveauMax")
	val niveauMax: Echelon? = null,

	@SerializedName("classementMin")
	val classementMin: Echelon? = null,

	@SerializedName("classementMax")
	val classementMax: Echelon? = null,

	@SerializedName("ageMin")
	val ageMin: String? = null,

	@SerializedName("ageMax")
	val ageMax: String? = null,

	@SerializedName("sexe")
	val sexe: String? = null
)
