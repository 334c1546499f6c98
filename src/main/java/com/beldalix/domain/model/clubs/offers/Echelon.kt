/*
 * Describes one step on a scale by its id, label and integer echelon value. Formule uses it for
 * its minimum and maximum level and ranking bounds.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

data class Echelon(

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("libelle")
	val libelle: String? = null,

	@SerializedName("echelon")
	val echelon: Int? = null
)
