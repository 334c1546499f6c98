/*
 * Gson model for a populationKey/populationValue string pair. Absent keys leave nulls.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Salarie(

	@field:SerializedName("populationKey")
	val populationKey: String? = null,

	@field:SerializedName("populationValue")
	val populationValue: String? = null
)
