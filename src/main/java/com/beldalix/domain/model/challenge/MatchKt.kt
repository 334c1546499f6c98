package com.beldalix.domain.model.challenge

/**
 * Returns whether the current user won the match, according to the score.
 * [idCrmCurrentUser] is required to be able to tell if the user won or lost.
 *
 * @param idCrmCurrentUser the current user's id
 * @return true if the current user won the match, false if the current user lost the match, null if
 * the score does not tell whether the match was won.
 */
fun Match.isWinningMatch(idCrmCurrentUser: String?): Boolean? {
    // A null user id counts as not participating, so a lost score would then read as a win.
    val isCurrentUserParticipant = idCrmCurrentUser?.matchesParticipant(participants) ?: false
    // Returns null when score or win is missing; otherwise the result is win ==
    // isCurrentUserParticipant, assuming the user is in one of the two teams.
    return score?.win?.let { win ->
        // Current user won the match if either:
        // 1. the match was won plus the user participated
        // 2. the match was lost plus the user did not participate
        (win && isCurrentUserParticipant) || (!win && !isCurrentUserParticipant)
    }
}
