/*
 * Orders reservation formules ascending by label alone, ignoring every other field.
 */
package com.beldalix.tenup.ui.activity.court

import com.beldalix.domain.repository.CourtRepository

internal class MapFormulesComparator<T> : Comparator<CourtRepository.ReservationFormule> {
    override fun compare(p0: CourtRepository.ReservationFormule, p1: CourtRepository.ReservationFormule): Int {
        // With compareValues, a null label ranks before any non-null label.
        return compareValues(p0.label, p1.label)
    }

}
