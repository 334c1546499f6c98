/*
 * Holds the JSON object under key "Licencié" as licenci, left null when that key is absent.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Populations(

	@field:SerializedName("Licencié")
	val licenci: Licenci? = null
)
