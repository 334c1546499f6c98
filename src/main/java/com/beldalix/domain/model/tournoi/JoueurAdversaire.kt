/*
 * Holds an opponent player's ranking and identity, which Gson maps from the JSON keys.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, private and has no default, so the constructor needs all seven values.
 */
data class JoueurAdversaire(
		@SerializedName("echelon")
		private var echelon: Int,

		@SerializedName("classement")
		private var classement: String,

		@SerializedName("dateNaissance")
		private var dateNaissance: String,

		@SerializedName("idClassement")
		private var idClassement: Int,

		@SerializedName("idCrm")
		private var idCrm: Long,

		@SerializedName("nom")
		private var nom: String,

		@SerializedName("prenom")
		private var prenom: String,
)
