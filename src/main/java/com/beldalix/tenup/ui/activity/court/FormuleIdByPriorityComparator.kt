/*
 * Sorts reservation formules by label in ascending natural order; equal labels compare as zero.
 */
package com.beldalix.tenup.ui.activity.court

import com.beldalix.domain.repository.CourtRepository

internal class FormuleIdByPriorityComparator<T> : Comparator<CourtRepository.ReservationFormule> {
    override fun compare(p0: CourtRepository.ReservationFormule, p1: CourtRepository.ReservationFormule): Int {
        // compareValues places a null label before any non-null label.
        return compareValues(p0.label, p1.label)
    }

}
