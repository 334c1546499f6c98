package com.beldalix.domain.usecase.club.calendar

import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.Court
import com.beldalix.domain.model.clubs.Equipement
import com.beldalix.utils.orZeroInt

/**
 * A club counts as reservable when its main installation, or every one of its other installations,
 * has only bookable courts or only bookable equipment; an empty list passes "all", a null list
 * fails.
 */
fun ClubHit.isReservable(): Boolean {
    return installationPrincipale?.let { principale ->
        principale.courts?.all { it.isBookableCourt() } == true
                || principale.autresEquipements?.all { it.isBookableEquipement() } == true
    } == true || installations?.all {
        it.courts?.all { court -> court.isBookableCourt() } == true
                || it.autresEquipements?.all { equipement -> equipement.isBookableEquipement() } == true
    } == true
}

/**
 * A court needs an id, a code, a display period above zero and an explicit presenceCreneau of
 * true.
 */
fun Court.isBookableCourt() =
    id != null && code != null && periodeAffichage.orZeroInt() > 0 && presenceCreneau == true

fun Equipement.isBookableEquipement() =
    id != null && code != null && visibleParAdherents == true && (periodeAffichage
        ?: 0) > 0
