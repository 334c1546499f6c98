/*
 * Holds the pending add-slot selection: seven day cells plus start and end Dates built from a
 * fixed list of time slots. onAttach builds the cells, disabling any day that already has three or
 * more slots, and defaults the times to the first and last slot before pushing everything to the
 * view. Spinner callbacks replace the pending times, and day toggles flip a cell and refresh the
 * validate button. onValidateClicked requires start before end and checks the selected days
 * against existing slots. It then appends one DisponibilitySlot per selected day to the workflow's
 * weekly list and closes the screen.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot

import android.content.Context
import android.util.Range
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.data.workflow.isRangeCovered
import com.beldalix.data.workflow.toHourOfDay
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.DayCellsAdapter
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import com.beldalix.tenup.ui.activity.tournoi.registration.populateTimeSlots
import com.beldalix.utils.cleanupDays
import com.beldalix.utils.getParisTimeZone2
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

/**
 * view is nullable and cleared in onDetach; every call through it uses ?. so callbacks after
 * detach do nothing.
 */
class TRegistrationAddSlotActivityPresenter @Inject constructor(
    private var view: TRegistrationAddSlotActivityContract.View?,
    private val tournoiRegistrationWorkflow: TournoiRegistrationWorkflow,
    private val context: Context
) : TRegistrationAddSlotActivityContract.Presenter {
    /**
     * Filled once in init; every index from the view is looked up here.
     */
    private val timeCells = arrayListOf<TimeSlotCell>()
    /**
     * Set in onAttach; onDayToggled, onValidateClicked or updateValidateState called before
     * onAttach would throw UninitializedPropertyAccessException.
     */
    private lateinit var pendingDays: List<DayCellsAdapter.Cell>
    /**
     * Replaced by onStartTimeSelected and onEndTimeSelected; both pending times are set first in
     * onAttach.
     */
    private lateinit var pendingStartTime: Date
    private lateinit var pendingEndTime: Date

    init {
        timeCells.populateTimeSlots()
    }

    override fun onDetach() {
        view = null
    }

    override fun onAttach() {
        // Cells are built in Monday-to-Sunday order, and that order is shown in the day list.
        pendingDays = listOf(
            createDayCell(DayItem.Monday),
            createDayCell(DayItem.Tuesday),
            createDayCell(DayItem.Wednesday),
            createDayCell(DayItem.Thursday),
            createDayCell(DayItem.Friday),
            createDayCell(DayItem.Saturday),
            createDayCell(DayItem.Sunday)
        )
        // Assumes timeCells is non-empty; otherwise timeCells[0] throws.
        val endSlotPosition = timeCells.size - 1
        // Takes the current date in the getParisTimeZone2 time zone, sets the slot's hour and
        // minute with zero seconds and milliseconds, and passes it through cleanupDays before
        // taking the Date.
        pendingStartTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, timeCells[0].hour)
            set(Calendar.MINUTE, timeCells[0].minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.cleanupDays().time
        pendingEndTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, timeCells[endSlotPosition].hour)
            set(Calendar.MINUTE, timeCells[endSlotPosition].minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.cleanupDays().time
        view?.showTimeSlotsAndDays(
            timeCells = timeCells,
            startIndex = 0,
            endIndex = endSlotPosition,
            days = pendingDays
        )
    }

    override fun onValidateClicked() {
        Timber.i("onValidateButtonClicked")
        // Compares the values from toHourOfDay. An equal or reversed pair, such as start 10:00 and
        // end 10:00, goes to the error dialog.
        if (pendingStartTime.toHourOfDay() < pendingEndTime.toHourOfDay()) {
            val newPendingSlot = Range(pendingStartTime, pendingEndTime)

            // any stops at the first selected day whose existing slot ranges, by isRangeCovered,
            // cover the new range.
            val dayThatOverlap = pendingDays.filter {
                it.selected
            }.any { cell ->
                val slots = tournoiRegistrationWorkflow.slotsByDay[cell.day]
                    ?.filterNot {
                        // Slots whose start is after their end are dropped, because
                        // android.util.Range throws IllegalArgumentException when lower is greater
                        // than upper.
                        it.startTime.after(it.endTime)
                    }
                    ?.map { slot -> Range(slot.startTime, slot.endTime) }
                    ?: listOf()
                newPendingSlot.isRangeCovered(slots)
            }
            if (!dayThatOverlap) {
                // Copies the weekly list so the new slots go into a separate list given to
                // setAvailabilities.
                val newSlots = ArrayList(tournoiRegistrationWorkflow.slotsForWeek)
                // Adds one slot per selected day, all sharing the same Dates. For example,
                // selecting Monday and Wednesday appends two slots.
                pendingDays.asSequence().filter {
                    it.selected
                }.forEach { day ->
                    newSlots.add(
                        DisponibilitySlot(
                            startTime = pendingStartTime,
                            endTime = pendingEndTime,
                            day = day.day
                        )
                    )
                }
                tournoiRegistrationWorkflow.setAvailabilities(newSlots)
                view?.finishWithResult()
            } else {
                // Overlap and bad time order show the same message.
                view?.showErrorDialog(context.getString(R.string.add_slot_choose_correct_times_text))
            }
        } else {
            view?.showErrorDialog(context.getString(R.string.add_slot_choose_correct_times_text))
        }
    }

    private fun createDayCell(day: DayItem): DayCellsAdapter.Cell {
        val workflowSlots = tournoiRegistrationWorkflow.slotsByDay[day] ?: listOf()
        // A day with three or more existing slots is disabled. For example, a Tuesday with three
        // slots cannot be chosen.
        val isDisabled = workflowSlots.size >= 3
        return DayCellsAdapter.Cell(day, enabled = !isDisabled)
    }

    override fun onDayToggled(cell: DayCellsAdapter.Cell) {
        // The presenter's own matching cell is toggled and then pushed to the view, so the
        // presenter's state and the list stay in step.
        pendingDays.firstOrNull { it == cell }?.let {
            it.toggleSelected()
            view?.updateDayCell(it)
        }
        // Runs even when no cell matched, so the button always reflects the current selection.
        updateValidateState()
    }

    override fun onStartTimeSelected(index: Int) {
        // Rebuilds the start time from timeCells[index] in the same way as onAttach; an index
        // outside the list throws.
        pendingStartTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, timeCells[index].hour)
            set(Calendar.MINUTE, timeCells[index].minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.cleanupDays().time
    }

    override fun onEndTimeSelected(index: Int) {
        // Rebuilds the end time from timeCells[index] in the same way; end is not checked against
        // start until validation.
        pendingEndTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, timeCells[index].hour)
            set(Calendar.MINUTE, timeCells[index].minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.cleanupDays().time
    }

    private fun updateValidateState() {
        // The button is enabled only while at least one day is selected.
        view?.setValidateButtonEnabled(pendingDays.any { it.selected })
    }
}
