/*
 * Gson model with three nullable Boolean flags for an equipement, where null means the key was
 * missing rather than false.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

data class Equipement(

	@field:SerializedName("affichageFicheClub")
	val affichageFicheClub: Boolean? = null,

	@field:SerializedName("presenceCreneau")
	val presenceCreneau: Boolean? = null,

	@field:SerializedName("visibleParAdherents")
	val visibleParAdherents: Boolean? = null

)
