/*
 * Compares reservation formules only by label, giving ascending natural order when used for
 * sorting.
 */
package com.beldalix.tenup.ui.activity.court

import com.beldalix.domain.repository.CourtRepository

internal class MapReservationFormulesComparator<T> : Comparator<CourtRepository.ReservationFormule> {
    override fun compare(p0: CourtRepository.ReservationFormule, p1: CourtRepository.ReservationFormule): Int {
        // A negative result puts p0 first; compareValues ranks null labels lowest.
        return compareValues(p0.label, p1.label)
    }

}
