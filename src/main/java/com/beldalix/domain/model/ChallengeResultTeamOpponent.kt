/*
 * Holds the opponent side, whose properties read differently named keys: doublePlayer from
 * doubleOpponent, simplePlayer from simpleOpponent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ChallengeResultTeamOpponent(

	@field:SerializedName("doubleOpponent")
	val doublePlayer: ChallengeResultParticipantInfos? = null,

	@field:SerializedName("simpleOpponent")
	val simplePlayer: ChallengeResultParticipantInfos? = null
)
