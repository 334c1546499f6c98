/*
 * Wraps a Traditionnel criteria block and a version number, each null when the JSON omits it.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

data class CriteresDeRechercheTournoi(

	@field:SerializedName("traditionnel")
	val traditionnel: Traditionnel? = null,

	@field:SerializedName("version")
	val version: Int? = null
)
