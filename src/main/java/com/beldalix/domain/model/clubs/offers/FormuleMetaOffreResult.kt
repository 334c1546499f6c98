/*
 * Pairs the list of MetaOffreFormule hits with a separate, nullable total count.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

data class FormuleMetaOffreResult(

	@SerializedName("hits")
	val hits: List<MetaOffreFormule> = emptyList(),

	@SerializedName("total")
	val total: Int? = null
)
