/*
 * Holds one player's details within a challenge result, as parsed by Gson.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * currentRankingCode is an Int and idCrm a Long, so a non-numeric JSON value for either makes Gson
 * parsing fail.
 */
data class ChallengeResultParticipantInfos(

	@field:SerializedName("currentRankingLabel")
	val currentRankingLabel: String? = null,

	@field:SerializedName("currentRankingCode")
	val currentRankingCode: Int? = null,

	@field:SerializedName("firstName")
	val firstName: String? = null,

	@field:SerializedName("lastName")
	val lastName: String? = null,

	@field:SerializedName("idCrm")
	val idCrm: Long? = null,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("eligibleRanking")
	val eligibleRanking: Boolean? = null
)
