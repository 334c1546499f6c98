/*
 * Holds one set's value per side: {"team1":6} yields team1=6 and team2=null, not 0.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ChallengeResultScoreSet(

	@field:SerializedName("team1")
	val team1: Int? = null,

	@field:SerializedName("team2")
	val team2: Int? = null
)
