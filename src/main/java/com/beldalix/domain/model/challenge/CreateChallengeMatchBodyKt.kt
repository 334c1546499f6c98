/*
 * Reports whether this string equals the idCrm of team1's organizer or double partner; team2 is
 * never checked.
 */
package com.beldalix.domain.model.challenge

fun String.matchesParticipant(participants: Participants?): Boolean {
    return this == participants?.team1?.organizer?.idCrm ||
            this == participants?.team1?.doublePartner?.idCrm
}
