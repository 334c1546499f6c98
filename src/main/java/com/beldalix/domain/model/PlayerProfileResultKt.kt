@file:JvmName("PlayerProfileResultKt")

package com.beldalix.domain.model

/**
 * True if this profile's player is from the logged-in user's club, comparing by club code only
 * (the community list's same-club mark).
 */
fun PlayerProfileResult.matchesCurrentUser(currentUser: User): Boolean {
    // Both codes must be present; two null codes never count as a match, so a profile with no club
    // code is always false.
    if (licenceClubCode != null && currentUser.personne?.codeClubRattachement != null) {
        // Only the club code is compared, so any player from the same club as the user matches.
        if (currentUser.personne?.codeClubRattachement == licenceClubCode) {
            return true
        }
    }
    return false
}
