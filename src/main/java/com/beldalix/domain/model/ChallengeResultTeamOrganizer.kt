/*
 * Gson model of a team's organizer and doublePartner participants, each left null when its key is
 * absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ChallengeResultTeamOrganizer(
    @SerializedName("doublePartner") val partnerPlayer: ChallengeResultParticipantInfos? = null,
    @SerializedName("organizer") val organizerPlayer: ChallengeResultParticipantInfos? = null
)
