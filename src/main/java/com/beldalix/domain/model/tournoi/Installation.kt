/*
 * Holds one sports installation as Gson reads it from JSON. Each field is bound to its key by
 * SerializedName and stays null when the key is absent.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Surfaces, telephone and nom are private, so only the generated equals, hashCode and toString use
 * them. Surfaces is kept as an untyped list.
 */
data class Installation(

	@SerializedName("ville")
	val ville: String? = null,

	@SerializedName("lng")
	val lng: Double? = null,

	@SerializedName("surfaces")
	private val surfaces: List<Any?>? = null,

	@SerializedName("vestiaires")
	val vestiaires: Boolean? = null,

	@SerializedName("telephone")
	private val telephone: String? = null,

	@SerializedName("codePostal")
	val codePostal: String? = null,

	@SerializedName("nom")
	private val nom: String? = null,

	@SerializedName("adresse1")
	val adresse1: String? = null,

	@SerializedName("adresse2")
	val adresse2: String? = null,

	@SerializedName("lat")
	val lat: Double? = null,

	@SerializedName("clubHouse")
	val clubHouse: Boolean? = null
)
