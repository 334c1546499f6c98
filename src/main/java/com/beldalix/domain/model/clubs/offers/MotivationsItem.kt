/*
 * Holds one motivation entry, an id and label, parsed by Gson.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

data class MotivationsItem(
	@SerializedName("idMotivation")
	val idMotivation: String? = null,
	@SerializedName("libelle")
	val libelle: String? = null
)
