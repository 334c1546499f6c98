/*
 * Edits the availability slots of one tournament day. loadDay must run first: it stores the day
 * and turns each slot the workflow holds for it into an editable SlotCell, and the view is asked
 * to show each one. Index picks from the view rewrite a cell's start or end time from the shared
 * timeSlotCells list. Add and save both run hasValidSlots first, and save writes the cells back
 * through the workflow and hands the day to the view. slotCells stays in step with the view's slot
 * rows by position.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots

import android.content.Context
import android.util.Range
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.data.workflow.isRangeCovered
import com.beldalix.data.workflow.toHourOfDay
import com.beldalix.tenup.R
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import com.beldalix.tenup.ui.activity.tournoi.registration.populateTimeSlots
import com.beldalix.utils.cleanupDays
import com.beldalix.utils.getParisTimeZone
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.max

class TRegistrationEditDaySlotsActivityPresenter @Inject constructor(
    private var view: TRegistrationEditDaySlotsActivityContract.View?,
    private val workflow: TournoiRegistrationWorkflow,
    private val context: Context
) : TRegistrationEditDaySlotsActivityContract.Presenter {

    /**
     * Set only by loadDay; addSlot without an initial slot and onSaveClick throw if it has not run
     * yet.
     */
    private lateinit var selectedDay: DayItem
    private val slotCells = arrayListOf<TRegistrationEditDaySlotsActivityContract.SlotCell>()
    private val timeSlotCells = arrayListOf<TimeSlotCell>()

    init {
        // Fills the time choices before any index lookup; addSlot calls first() and last() on this
        // list, which would throw if it were empty.
        timeSlotCells.populateTimeSlots()
    }

    override fun detach() {
        view = null
    }

    override fun onSaveClick() {
        if (!hasValidSlots()) {
            // invalid availability message
            view?.showError(context.getString(R.string.tregistration_add_exception_show_error))
            return
        }
        val slots = slotCells.map { cell ->
            DisponibilitySlot(cell.startSlotTime, cell.endSlotTime, selectedDay)
        }
        // Each cell is saved in list order, so the saved slots follow the order in which they were
        // added.
        workflow.setSlotsForDay(selectedDay, slots)
        view?.returnDay(selectedDay)
    }

    override fun onAddClick() {
        if (hasValidSlots()) {
            addSlot()
        } else {
            // invalid availability message
            view?.showError(context.getString(R.string.tregistration_add_exception_show_error))
            return
        }
        refreshViewState()
    }

    override fun onStartIndexSelected(
        slotCell: TRegistrationEditDaySlotsActivityContract.SlotCell,
        index: Int
    ) {
        slotCell.startIndex = index
        // Takes today's date in the Paris zone, then sets the chosen hour and minute with seconds
        // and milliseconds at zero before the result goes through cleanupDays.
        val calendar = Calendar.getInstance(getParisTimeZone())
        calendar.set(Calendar.HOUR_OF_DAY, timeSlotCells[index].hour)
        calendar.set(Calendar.MINUTE, timeSlotCells[index].minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        slotCell.startSlotTime = calendar.cleanupDays().time
    }

    override fun loadDay(day: DayItem) {
        selectedDay = day
        workflow.slotsByDay[day]?.forEach { disponibilitySlot ->
            addSlot(disponibilitySlot)
        }
        refreshViewState()
    }

    override fun onEndIndexSelected(slotCell: TRegistrationEditDaySlotsActivityContract.SlotCell, index: Int) {
        slotCell.endIndex = index
        val calendar = Calendar.getInstance(getParisTimeZone())
        calendar.set(Calendar.HOUR_OF_DAY, timeSlotCells[index].hour)
        calendar.set(Calendar.MINUTE, timeSlotCells[index].minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        slotCell.endSlotTime = calendar.cleanupDays().time
    }

    private fun addSlot(initialSlot: DisponibilitySlot? = null) {
        // A new slot with no initial value spans from the first time choice to the last one.
        val disponibilitySlot = initialSlot ?: createSlot(selectedDay, timeSlotCells.first(), timeSlotCells.last())
        val slotCell = toSlotCell(disponibilitySlot)
        view?.addSlotView(slotCell, timeSlotCells) {
            // The position is looked up when the remove callback runs, not when the view is added,
            // because earlier removals shift the positions of later cells.
            val index = slotCells.indexOf(slotCell)
            // Skips the removal when the cell is no longer in the list, since indexOf then returns
            // -1.
            if (index >= 0 && index < slotCells.size) {
                slotCells.removeAt(index)
                this.view?.removeSlotView(index)
                refreshViewState()
            }
        }
        slotCells.add(slotCell)
    }

    private fun refreshViewState() {
        // The save button is shown only while there are fewer than 3 cells, and loading is shown
        // only when there are none.
        view?.setSaveButtonVisible(slotCells.size < 3)
        view?.setLoading(slotCells.isEmpty())
    }

    private fun createSlot(dayItem: DayItem, startSlot: TimeSlotCell, endSlot: TimeSlotCell): DisponibilitySlot {
        val startCalendar = Calendar.getInstance(getParisTimeZone())
        startCalendar.set(Calendar.HOUR_OF_DAY, startSlot.hour)
        startCalendar.set(Calendar.MINUTE, startSlot.minutes)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        val startTime: Date = startCalendar.cleanupDays().time

        val endCalendar = Calendar.getInstance(getParisTimeZone())
        endCalendar.set(Calendar.HOUR_OF_DAY, endSlot.hour)
        endCalendar.set(Calendar.MINUTE, endSlot.minutes)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MILLISECOND, 0)
        val endTime: Date = endCalendar.cleanupDays().time

        return DisponibilitySlot(startTime, endTime, dayItem)
    }

    /**
     * Only the first three cells are checked. Any of them whose start hour is not before its end
     * hour fails at once. Otherwise the result is the negation of isRangeCovered for the first
     * range against the other two, and an empty list counts as valid.
     */
    private fun hasValidSlots(): Boolean {
        val slot1 = slotCells.getOrNull(0)?.let {
            if (it.startSlotTime.toHourOfDay() >= it.endSlotTime.toHourOfDay()) return false
            Range(it.startSlotTime, it.endSlotTime)
        }
        val slot2 = slotCells.getOrNull(1)?.let {
            if (it.startSlotTime.toHourOfDay() >= it.endSlotTime.toHourOfDay()) return false
            Range(it.startSlotTime, it.endSlotTime)
        }
        val slot3 = slotCells.getOrNull(2)?.let {
            if (it.startSlotTime.toHourOfDay() >= it.endSlotTime.toHourOfDay()) return false
            Range(it.startSlotTime, it.endSlotTime)
        }
        return if (slot1 != null) {
            !slot1.isRangeCovered(listOf(slot2, slot3))
        } else true
    }

    private fun toSlotCell(slot: DisponibilitySlot): TRegistrationEditDaySlotsActivityContract.SlotCell {
        // A choice matches when the slot's hour of day equals hour plus minutes over 60, so a 9:30
        // choice compares against 9.5.
        val startIndex = timeSlotCells.indexOfFirst {
            slot.startTime.toHourOfDay() == (it.hour + it.minutes / 60F)
        }
        val endIndex = timeSlotCells.indexOfFirst {
            slot.endTime.toHourOfDay() == (it.hour + it.minutes / 60F)
        }
        // When no choice matches, indexOfFirst returns -1, and max turns that into 0, the first
        // choice.
        return TRegistrationEditDaySlotsActivityContract.SlotCell(slot.startTime, slot.endTime, max(0, startIndex), max(0, endIndex))
    }
}
