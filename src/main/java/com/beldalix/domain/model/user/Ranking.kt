/*
 * Gson model carrying a single libelle string, null when the key is missing.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Ranking(

	@field:SerializedName("libelle")
	val libelle: String? = null
)
