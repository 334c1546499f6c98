/*
 * Player display and identity helpers: the subtitle shows the ranking label only for seniors, and
 * falls back to the proficiency label when no ranking code exists.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.User
import com.beldalix.domain.repository.PlayerRepository.Player

fun Player.getPlayerSubtitle(): String? {
    return if (currentRankingCode != null) {
        if (isSenior()) currentRankingLabel else null
    } else {
        proficiencyLabel
    }
}

/**
 * Senior means a numeric ranking code above 60. A non-numeric code throws NumberFormatException.
 */
fun Player.isSenior(): Boolean {
    return currentRankingCode?.toInt().let {
        it != null && it > 60
    }
}

fun Player.isCurrentUser(currentUser: User): Boolean {
    return if (licenceClubCode != null) {
        currentUser.personne?.codeClubRattachement != null
                && currentUser.personne?.codeClubRattachement == licenceClubCode
    } else {
        false
    }
}
