/*
 * Wraps the lignes entries and a Licencie read from JSON; an absent lignes key gives null, not an
 * empty list.
 */
package com.beldalix.domain.model.rankingsimulation

import com.google.gson.annotations.SerializedName

data class PlayerPalmaresResponse(

	@field:SerializedName("lignes")
	val lignes: List<PalmaresLignesItem>? = null,

	@field:SerializedName("licencie")
	val licencie: Licencie? = null
)
