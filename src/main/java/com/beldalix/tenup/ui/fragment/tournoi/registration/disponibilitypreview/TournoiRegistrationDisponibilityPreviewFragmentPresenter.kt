/*
 * Reads the workflow's slots and free ranges for each day and turns them into what the preview
 * shows. The slots of each day are sorted by start time and formatted as "start - end" labels,
 * then sent to the view with an edit action for that day. The two buttons are enabled from the
 * same workflow data. Every view call is null-safe, so once detachView has run, a reload does
 * nothing.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview

import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.utils.formatHourMinuteNoPad
import javax.inject.Inject

/**
 * Dagger injects the fragment as view, and detachView sets it to null when the fragment's view is
 * destroyed.
 */
class TournoiRegistrationDisponibilityPreviewFragmentPresenter @Inject constructor(
        var view: TournoiRegistrationDisponibilityPreviewFragmentContract.View?,
        private val workflow: TournoiRegistrationWorkflow
) : TournoiRegistrationDisponibilityPreviewFragmentContract.Presenter {

    override fun detachView() {
        view = null
    }

    /**
     * Contract impl.
     */

    override fun loadDisponibilities() {
        // Retrieve slots for displaying
        val slotsByDay = workflow.slotsByDay

        // Retrieve restSlot for displaying
        val restSlots = workflow.availableRangesByDay

        // Display slots for each day
        listOf(
                DayItem.Monday,
                DayItem.Tuesday,
                DayItem.Wednesday,
                DayItem.Thursday,
                DayItem.Friday,
                DayItem.Saturday,
                DayItem.Sunday
        ).forEach { day ->
            slotsByDay[day]
                    ?.sortedBy { it.startTime }
                    .orEmpty()
                    .let { updateDaySlots(day, it) }
        }

        // Handle button enlightenment
        view?.setSubmitEnabled(restSlots.values.any { it.isNotEmpty() } && slotsByDay.values.any { it.size < 3 })
        // Continue is enabled as soon as any day holds at least one slot.
        view?.setContinueEnabled(slotsByDay.values.any { it.isNotEmpty() })
    }

    private fun updateDaySlots(day: DayItem, slots: List<DisponibilitySlot>) {
        // Times use formatHourMinuteNoPad, which gives labels such as "9h - 10h30" style text
        // without padding for each slot.
        view?.showDaySlots(day, slots.map { "${it.startTime.formatHourMinuteNoPad()} - ${it.endTime.formatHourMinuteNoPad()}" }) {
            // Open slot edition
            view?.openEditDaySlots(day)
        }
    }
}
