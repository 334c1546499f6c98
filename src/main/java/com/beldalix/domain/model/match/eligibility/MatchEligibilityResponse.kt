/*
 * Models a match eligibility reply: season number, match date kept as raw text, and a list of
 * conditions.
 */
package com.beldalix.domain.model.match.eligibility

import com.google.gson.annotations.SerializedName

data class MatchEligibilityResponse(

	@SerializedName("millesime")
	val millesime: Int? = null,

	@SerializedName("dateDuMatch")
	val dateDuMatch: String? = null,

	@SerializedName("conditions")
	val conditions: List<ConditionsItem>? = null
)
