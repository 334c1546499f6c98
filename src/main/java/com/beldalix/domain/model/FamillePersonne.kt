/*
 * Gson-mapped person record whose eight properties, including three phone numbers, email and
 * photo, are all strings.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so missing JSON keys leave null.
 */
data class FamillePersonne(

	@SerializedName("telDomicile")
	val telDomicile: String? = null,

	@SerializedName("telPortable")
	val telPortable: String? = null,

	@SerializedName("telBureau")
	val telBureau: String? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("nom")
	val nom: String? = null,

	@SerializedName("prenom")
	val prenom: String? = null,

	@SerializedName("email")
	val email: String? = null,

	@SerializedName("photo")
	val photo: String? = null
)
