/*
 * Gson model for an enseignant entry with a nested LessonPersonne and nullable cnil1 and
 * publication flags.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * Unlike ElevesItem, the person comes from the key lesssonPersonne and idMembre is an Int, so the
 * two JSON shapes differ.
 */
data class EnseignantsItem(

	@field:SerializedName("publicationTelephone")
	val publicationTelephone: Boolean? = null,

	@field:SerializedName("cnil1")
	val cnil1: Boolean? = null,

	@field:SerializedName("lesssonPersonne")
	val lesssonPersonne: LessonPersonne? = null,

	@field:SerializedName("publication")
	val publication: Boolean? = null,

	@field:SerializedName("idMembre")
	val idMembre: Int? = null,

	@field:SerializedName("publicationNom")
	val publicationNom: Boolean? = null,

	@field:SerializedName("publicationEmail")
	val publicationEmail: Boolean? = null
)
