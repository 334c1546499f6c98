/*
 * Drives the screen that edits one day's registration exceptions: either the whole day is marked
 * unavailable, or the user edits a list of available time slots. loadDay must run first, because
 * it sets dayDate and rebuilds the slot cells from the day's slots in
 * workflow.selectedSlotsByDate. The pickers and the add, delete and all-day controls change
 * slotCells, which is kept in the same order as the rows shown by the view. onSaveClicked turns
 * that state into ExceptionSlot values and hands them to the workflow.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions

import android.content.Context
import android.util.Range
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.data.workflow.createDefaultDayRanges
import com.beldalix.data.workflow.isRangeCovered
import com.beldalix.data.workflow.mergeRanges
import com.beldalix.data.workflow.toHourOfDay
import com.beldalix.tenup.R
import com.beldalix.tenup.data.model.tournoiregistration.ExceptionSlot
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions.TRegistrationEditDayExceptionsActivityContract.SlotCell
import com.beldalix.tenup.ui.activity.tournoi.registration.populateTimeSlots
import com.beldalix.utils.cleanupDays
import com.beldalix.utils.getParisTimeZone2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import timber.log.Timber

/**
 * The view is nullable and detach clears it, so every view call is made with ?. and is skipped
 * after detaching.
 */
class TRegistrationEditDayExceptionsActivityPresenter @Inject constructor(
    private var view: TRegistrationEditDayExceptionsActivityContract.View?,
    private val workflow: TournoiRegistrationWorkflow,
    private val context: Context
) : TRegistrationEditDayExceptionsActivityContract.Presenter {

    /**
     * Only loadDay sets this, so any method that reads dayDate before loadDay runs throws.
     */
    private lateinit var dayDate: Date
    private var allDay: Boolean = false
    /**
     * The cells are kept in the same order as the view's rows, so an index in this list is also
     * the row index passed to removeSlotAt.
     */
    private val slotCells = ArrayList<SlotCell>()
    /**
     * This list is filled once, and the picker indices stored in each SlotCell point into it.
     */
    private val timeSlots: MutableList<TimeSlotCell> = ArrayList<TimeSlotCell>().also { it.populateTimeSlots() }

    override fun detach() {
        this.view = null
    }

    override fun onSaveClicked() {
        // In all-day mode the saved result is a single unavailable slot built from the first
        // default range, and any slot cells are ignored.
        val exceptionSlots = if (allDay) {
            // If "All day" is checked, create one unavailable slot from the first default day range
            val defaultSlot = createDefaultDayRanges().first()
            arrayListOf(ExceptionSlot(dayDate, defaultSlot.start, defaultSlot.endInclusive, isAvailable = false))
        } else {
            // If validation fails, the result is null, so nothing is saved and the screen stays
            // open.
            if (hasValidSlots()) {
                // Create list of ExceptionSlot from slotCells
                ArrayList(slotCells.map { cell ->
                    ExceptionSlot(
                        day = dayDate,
                        startTime = cell.startSlotTime,
                        endTime = cell.endSlotTime,
                        isAvailable = true
                    )
                })
            } else {
                view?.showMessage(context.getString(R.string.tournoi_registration_availability_add_invalid))
                null
            }
        }
        // Update selected slots
        exceptionSlots?.let { slots ->
            Timber.d("onUpdateButtonClicked, exceptionSlots - $slots")
            // Saving happens only when a list was built, and the screen closes only after the
            // workflow has received it.
            workflow.updateSelectedSlots(dayDate, slots)
            view?.finishWithResult()
        }
    }

    override fun onAddClicked() {
        if (hasValidSlots()) {
            addSlot()
            refreshButtons()
        } else {
            view?.showMessage(context.getString(R.string.tournoi_registration_availability_add_invalid))
        }
    }

    /**
     * Checking the box throws away the edited cells. Unchecking rebuilds the rows from the
     * workflow's available slots for the day, not from earlier edits.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            allDay = true
            slotCells.clear()
            view?.clearSlots()
            view?.setContentVisible(false)
        } else {
            allDay = false
            view?.clearSlots()
            view?.setContentVisible(true)

            // Populate slots from selectedSlotsByDate that are available=true
            val selectedSlots = workflow.selectedSlotsByDate[dayDate]
            selectedSlots?.forEach { slot ->
                if (slot.isAvailable) {
                    addSlot(slot)
                }
            }
            refreshButtons()
        }
    }

    /**
     * Only the cell is updated here and the time is not validated. The picked entry becomes a
     * Paris-zone time with seconds and milliseconds set to zero, and hasValidSlots checks it later
     * on add or save.
     */
    override fun onStartSlotSelected(slot: SlotCell, newStartIndex: Int) {
        slot.indexStartTimeSlot = newStartIndex
        val hour = timeSlots[newStartIndex].hour
        val minutes = timeSlots[newStartIndex].minutes
        val calendar = Calendar.getInstance(getParisTimeZone2())
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val selectedTime = calendar.cleanupDays().time
        slot.startSlotTime = selectedTime
    }

    override fun loadDay(dayDate: Date) {
        this.dayDate = dayDate
        // The title shows the day as day/month, for example 14/06, formatted with the French
        // locale.
        view?.showTitle(context.getString(R.string.tournoi_registration_edit_day_exceptions_title, SimpleDateFormat("dd/MM", Locale.FRENCH).format(dayDate)))

        val defaultRanges = createDefaultDayRanges()
        // Only unavailable slots become ranges. If merging them leaves no default range, the day
        // counts as all-day, for example when an unavailable slot spans the whole default range.
        val selectedSlotsForDate = workflow.selectedSlotsByDate[dayDate]?.filter { !it.isAvailable }?.map { slot ->
            slot.startTime..slot.endTime
        } ?: emptyList()

        // Updates defaultRanges in place with the unavailable slots of the day
        defaultRanges.mergeRanges(selectedSlotsForDate)
        allDay = defaultRanges.isEmpty()
        view?.setCheckboxState(allDay)

        if (allDay) {
            view?.setContentVisible(false)
        } else {
            // Populate slots from selectedSlotsByDate that are available=true
            workflow.selectedSlotsByDate[dayDate]?.forEach { slot ->
                if (slot.isAvailable) {
                    addSlot(slot)
                }
            }

            refreshButtons()
        }
    }

    override fun onEndSlotSelected(slot: SlotCell, newEndIndex: Int) {
        slot.indexEndTimeSlot = newEndIndex
        val hour = timeSlots[newEndIndex].hour
        val minutes = timeSlots[newEndIndex].minutes
        val calendar = Calendar.getInstance(getParisTimeZone2())
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val selectedTime = calendar.cleanupDays().time
        slot.endSlotTime = selectedTime
    }

    /**
     * With no slot given, the new row runs from the first to the last entry of timeSlots.
     */
    private fun addSlot(slot: ExceptionSlot? = null) {
        // Use provided slot or create a default one from the first to the last time slot
        val exceptionSlot = slot ?: createExceptionSlot(dayDate, timeSlots.first(), timeSlots.last())

        val slotCell = findSlotCell(exceptionSlot)

        // The delete callback looks up the cell's index when it is clicked, because earlier
        // deletions may have shifted its position. It removes the same index from both the list
        // and the view.
        view?.addSlot(slotCell, timeSlots, onDeleteClicked = {
            // Remove the slot by finding its current index
            val currentIndex = slotCells.indexOf(slotCell)
            if (currentIndex >= 0 && currentIndex < slotCells.size) {
                slotCells.removeAt(currentIndex)
                view?.removeSlotAt(currentIndex)
                refreshButtons()
            }
        })

        // The cell is added after its view row, so both keep the same order.
        slotCells.add(slotCell)
    }

    private fun refreshButtons() {
        // The add button is hidden once three cells exist, and the empty state shows only when
        // there are none.
        view?.setActionButtonVisible(slotCells.size < 3)
        view?.setEmptyState(slotCells.isEmpty())
    }

    /**
     * Start and end are built the same way as in the picker handlers, and the result is always
     * marked available.
     */
    private fun createExceptionSlot(date: Date, startTime: TimeSlotCell, endTime: TimeSlotCell): ExceptionSlot {
        val calendarStart = Calendar.getInstance(getParisTimeZone2())
        calendarStart.set(Calendar.HOUR_OF_DAY, startTime.hour)
        calendarStart.set(Calendar.MINUTE, startTime.minutes)
        calendarStart.set(Calendar.SECOND, 0)
        calendarStart.set(Calendar.MILLISECOND, 0)
        val startDate = calendarStart.cleanupDays().time

        val calendarEnd = Calendar.getInstance(getParisTimeZone2())
        calendarEnd.set(Calendar.HOUR_OF_DAY, endTime.hour)
        calendarEnd.set(Calendar.MINUTE, endTime.minutes)
        calendarEnd.set(Calendar.SECOND, 0)
        calendarEnd.set(Calendar.MILLISECOND, 0)
        val endDate = calendarEnd.cleanupDays().time

        return ExceptionSlot(
            day = date,
            startTime = startDate,
            endTime = endDate,
            isAvailable = true
        )
    }

    /**
     * Only the first three cells are read. Any of them whose start hour is not before its end
     * hour, such as 10:00 to 10:00, makes the return false at once. With no cells, slotRange1 is
     * null and the result is true.
     */
    private fun hasValidSlots(): Boolean {
        val slotRange1 = slotCells.getOrNull(0)?.let { slot ->
            if (slot.startSlotTime.toHourOfDay() >= slot.endSlotTime.toHourOfDay()) return false
            Range(slot.startSlotTime, slot.endSlotTime)
        }
        val slotRange2 = slotCells.getOrNull(1)?.let { slot ->
            if (slot.startSlotTime.toHourOfDay() >= slot.endSlotTime.toHourOfDay()) return false
            Range(slot.startSlotTime, slot.endSlotTime)
        }
        val slotRange3 = slotCells.getOrNull(2)?.let { slot ->
            if (slot.startSlotTime.toHourOfDay() >= slot.endSlotTime.toHourOfDay()) return false
            Range(slot.startSlotTime, slot.endSlotTime)
        }

        // Otherwise the slots are invalid only when isRangeCovered reports true for the first
        // range against the second and third.
        return slotRange1?.isRangeCovered(listOf(slotRange2, slotRange3)) != true
    }

    private fun findSlotCell(slot: ExceptionSlot): SlotCell {
        // Each entry's time of day is compared as a fractional hour, so 9:30 becomes 9 + 30/60f =
        // 9.5.
        val startIndex = timeSlots.indexOfFirst { it.hour + it.minutes / 60f == slot.startTime.toHourOfDay() }
        val endIndex = timeSlots.indexOfFirst { it.hour + it.minutes / 60f == slot.endTime.toHourOfDay() }
        // When no entry matches, indexOfFirst gives -1 and max turns it into 0. The picker then
        // shows the first entry while the cell keeps the slot's real time.
        return SlotCell(
            startSlotTime = slot.startTime,
            endSlotTime = slot.endTime,
            indexStartTimeSlot = max(0, startIndex),
            indexEndTimeSlot = max(0, endIndex),
        )
    }
}
