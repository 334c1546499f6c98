/*
 * Gson-mapped data holder; each property is bound to its JSON key by @SerializedName.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a missing key leaves null.
 */
data class EpreuvesItem(

	@SerializedName("inscriptionEnLigneEnCours")
	val inscriptionEnLigneEnCours: Boolean? = null,

	@SerializedName("categorieAge")
	val categorieAge: CategorieAge? = null,

	@SerializedName("libelle")
	val libelle: String? = null,

	@SerializedName("id")
	val id: Int? = null
)
