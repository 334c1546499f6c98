/*
 * Pairs two nullable counters from JSON, max and enCours, both defaulting to null.
 */
package com.beldalix.domain.model.mrt

import com.google.gson.annotations.SerializedName

data class Offre(

	@SerializedName("max")
	val max: Int? = null,

	@SerializedName("enCours")
	val enCours: Int? = null
)
