/*
 * Holds a referee's id and name from JSON. The id is private.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class JugeArbitre(
	@SerializedName("id")
	private val id: String? = null,

	@SerializedName("nom")
	val nom: String? = null,

	@SerializedName("prenom")
	val prenom: String? = null
)
