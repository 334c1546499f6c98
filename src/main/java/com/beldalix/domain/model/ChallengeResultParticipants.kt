/*
 * Pairs the two sides of a challenge result; each is null when its JSON key is absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ChallengeResultParticipants(

	@field:SerializedName("team1")
	val team1: ChallengeResultTeamOrganizer? = null,

	@field:SerializedName("team2")
	val team2: ChallengeResultTeamOpponent? = null
)
