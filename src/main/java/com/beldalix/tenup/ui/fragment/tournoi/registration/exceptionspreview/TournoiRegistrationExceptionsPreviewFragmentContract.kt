/*
 * Pairs the preview's View, which the presenter drives with range text, day rows, empty state and
 * Zr state, with the Presenter the fragment calls to load, refresh and detach.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview

import java.util.Date

interface TournoiRegistrationExceptionsPreviewFragmentContract {

    interface View {

        fun showDateRange(text: String)

        fun setEmptyStateVisible(visible: Boolean)

        fun addDay(
            dayDate: String,
            slots: List<String>,
            editAction: () -> Unit
        )

        fun openEditDayExceptions(dayDate: Date)

        fun clearDays()

        fun setValidateEnabled(enabled: Boolean)

    }

    interface Presenter {

        fun load()

        fun refreshDays()

        fun detach()

    }

}
