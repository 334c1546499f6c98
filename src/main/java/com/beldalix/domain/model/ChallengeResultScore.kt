/*
 * Carries a challenge result's score: the list of sets, plus win and abandon flags that stay null
 * when absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ChallengeResultScore(

	@field:SerializedName("sets")
	val sets: List<ChallengeResultScoreSet>? = null,

	@field:SerializedName("win")
	val win: Boolean? = null,

	@field:SerializedName("abandon")
	val abandon: Boolean? = null
)
