/*
 * Describes an installation as a Gson-mapped record whose nullable fields all default to null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Unlike Installation, it has no adresse1, types surfaces as SurfacesItem and keeps every field
 * private. Its values therefore show only through equals, hashCode and toString.
 */
data class InstallationsItem(
	@SerializedName("ville")
	private val ville: String? = null,


	@SerializedName("lng")
	private val lng: Double? = null,

	@SerializedName("surfaces")
	private val surfaces: List<SurfacesItem>? = null,

	@SerializedName("vestiaires")
	private val vestiaires: Boolean? = null,

	@SerializedName("telephone")
	private val telephone: String? = null,

	@SerializedName("codePostal")
	private val codePostal: String? = null,

	@SerializedName("nom")
	private val nom: String? = null,

	@SerializedName("adresse2")
	private val adresse2: String? = null,

	@SerializedName("lat")
	private val lat: Double? = null,

	@SerializedName("clubHouse")
	private val clubHouse: Boolean? = null
)
