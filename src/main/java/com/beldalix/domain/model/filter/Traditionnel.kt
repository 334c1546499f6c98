/*
 * Carries the traditional search criteria: a list of category codes that is empty when the JSON
 * omits it, plus a tmc flag.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

data class Traditionnel(

	@field:SerializedName("codeCategorieTournoi")
	val codeCategorieTournoi: List<String> = emptyList(),

	@field:SerializedName("tmc")
	val tmc: Boolean? = null
)
