/*
 * Gson model for an eleve entry holding a String idMembre, a nested LessonPersonne and nullable
 * publication flags.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * Parsing follows the SerializedName key personne, so the property can keep the name
 * lesssonPersonne.
 */
data class ElevesItem(

	@field:SerializedName("publicationTelephone")
	val publicationTelephone: Boolean? = null,

	@field:SerializedName("personne")
	val lesssonPersonne: LessonPersonne? = null,

	@field:SerializedName("publication")
	val publication: Boolean? = null,

	@field:SerializedName("idMembre")
	val idMembre: String? = null,

	@field:SerializedName("publicationNom")
	val publicationNom: Boolean? = null,

	@field:SerializedName("publicationEmail")
	val publicationEmail: Boolean? = null

)
