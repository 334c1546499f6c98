/*
 * Maps a player returned for homologation and puts placeholder text in place of a name that is
 * missing entirely.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class JoueurHomologationResponse(
		@SerializedName("classement") var classement: String?,
		@SerializedName("dateNaissance") var dateNaissance: String?,
		@SerializedName("idClassement") var idClassement: Long?,
		@SerializedName("idCrm") var idCrm: Long?,
		@SerializedName("nom") private var _nom: String?,
		@SerializedName("prenom") private var _prenom: String?,
		@SerializedName("echelon") var echelon: Long?
) {
	/**
	 * Returns Anonyme only when both names are null. If nom is null but prenom is present, it
	 * returns null.
	 */
	val nom: String?
		get() = if (_nom == null && _prenom == null) "Anonyme" else _nom

	/**
	 * Applies the same test as nom and gives Joueur in that case.
	 */
	val prenom: String?
		get() = if (_nom == null && _prenom == null) "Joueur" else _prenom

}
