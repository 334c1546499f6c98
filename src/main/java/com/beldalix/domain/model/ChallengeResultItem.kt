/*
 * Models one challenge match result parsed by Gson, nesting the participants and score types; any
 * key missing from the JSON stays null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * formatCode and codeFormat map to two separate JSON keys and are filled independently of each
 * other.
 */
data class ChallengeResultItem(
	@field:SerializedName("dateTime")
	val dateTime: String? = null,

	@field:SerializedName("formatCode")
	val formatCode: String? = null,

	@field:SerializedName("idMatch")
	val idMatch: String? = null,

	@field:SerializedName("location")
	val location: String? = null,

	@field:SerializedName("participants")
	val participants: ChallengeResultParticipants? = null,

	@field:SerializedName("practice")
	val practice: String? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("score")
	val score: ChallengeResultScore? = null,

	@field:SerializedName("includeRanking")
	val includeRanking: Boolean? = null,

	@field:SerializedName("codeFormat")
	val codeFormat: String? = null
)
