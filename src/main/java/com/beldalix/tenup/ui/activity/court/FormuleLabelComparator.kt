/*
 * Orders reservation formulas by their labels in ascending order, using compareValues on the two
 * labels.
 */
package com.beldalix.tenup.ui.activity.court

import com.beldalix.domain.repository.CourtRepository

class FormuleLabelComparator<T> : Comparator<CourtRepository.ReservationFormule> {
    override fun compare(a: CourtRepository.ReservationFormule, b: CourtRepository.ReservationFormule): Int =
            compareValues(a.label, b.label)
}
