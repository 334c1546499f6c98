/*
 * Gson-mapped member record with a chefDeFamille flag, a nested FamillePersonne and string fields
 * for ids and dates.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * dateNaissance stays a raw string, and nothing here parses it.
 */
data class FamilleMember(

	@SerializedName("chefDeFamille")
	val chefDeFamille: Boolean? = null,

	@SerializedName("personne")
	val personne: FamillePersonne? = null,

	@SerializedName("idMembre")
	val idMembre: String? = null,

	@SerializedName("idCrm")
	val idCrm: String? = null,

	@SerializedName("dateNaissance")
	val dateNaissance: String? = null,

	@SerializedName("clubDeLicenceEnAttente")
	val clubDeLicenceEnAttente: String? = null
)
