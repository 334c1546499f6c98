/*
 * Declares the two sides of the availability preview: the presenter loads and detaches, and the
 * view draws one day's labels, toggles the two buttons and opens day editing.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview

import com.beldalix.tenup.data.model.tournoiregistration.DayItem

interface TournoiRegistrationDisponibilityPreviewFragmentContract {
    interface Presenter {
        fun loadDisponibilities()
        fun detachView()
    }

    interface View {
        fun openEditDaySlots(day: DayItem)
        fun showDaySlots(day: DayItem, slots: List<String>, editAction: () -> Unit)
        fun setContinueEnabled(enabled: Boolean)
        fun setSubmitEnabled(enabled: Boolean)
    }
}
