/*
 * Presenter for a screen that records unavailability exceptions for one day inside the workflow's
 * availability range, either for the whole day or as up to three time-slot cells. load must run
 * first: it sets selectedDay, which the date, picker and add handlers all read, opens the date
 * picker, and seeds one cell. Picker callbacks edit the cells in slotCells by index, and
 * onAddClick turns them into ExceptionSlot values for workflow.updateSelectedSlots before the view
 * finishes.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addexception

import android.content.Context
import android.util.Range
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.data.workflow.createDefaultDayRanges
import com.beldalix.data.workflow.isRangeCovered
import com.beldalix.data.workflow.toHourOfDay
import com.beldalix.tenup.R
import com.beldalix.tenup.data.model.tournoiregistration.ExceptionSlot
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import com.beldalix.tenup.ui.activity.tournoi.registration.populateTimeSlots
import com.beldalix.utils.clearYearMonthDay
import com.beldalix.utils.cloneAtMidnight
import com.beldalix.utils.getParisTimeZone2
import timber.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.ranges.ClosedRange

class TRegistrationAddExceptionActivityPresenter @Inject internal constructor(
    private var view: TRegistrationAddExceptionActivityContract.View?,
    private val workflow: TournoiRegistrationWorkflow,
    private val context: Context,
) : TRegistrationAddExceptionActivityContract.Presenter {
    /**
     * One entry per row the view shows; row index n in view callbacks maps to slotCells[n].
     */
    private val slotCells: MutableList<TRegistrationAddExceptionActivityContract.SlotDataCell> =
        arrayListOf()
    /**
     * Choices offered by each row's start and end pickers; timeSlotIndex values from the view
     * index into this list.
     */
    private val timeSlots = arrayListOf<TimeSlotCell>()

    init {
        timeSlots.populateTimeSlots()
    }

    /**
     * Held at midnight in the Paris time zone; lateinit, so any read before load or onDateSelected
     * throws.
     */
    private lateinit var selectedDay: Calendar

    private var dateRange: ClosedRange<Date>? = null

    /**
     * When true, the cells are ignored and onAddClick saves one slot for the whole day.
     */
    private var wholeDay: Boolean = false

    override fun detach() {
        view = null
    }

    override fun load() {
        // With no availability range there is no day to edit, so the screen closes as if it had
        // succeeded.
        dateRange = workflow.availabilityRange

        dateRange?.let {
            val calendar = Calendar.getInstance(getParisTimeZone2())
            calendar.time = it.start
            selectedDay = cloneAtMidnight(calendar)
        } ?: run {
            view?.finishWithSuccess()
            return@load
        }

        showSelectedDate()
        // Opens the date picker right away so the user picks a day first.
        onDateClick()
        addSlotCell()
    }

    override fun onAddClick() {
        Timber.i("onValidateButtonClicked")

        val day: Date = selectedDay.time
            ?: cloneAtMidnight(Calendar.getInstance(getParisTimeZone2())).time

        val exceptionSlots: List<ExceptionSlot>? = if (wholeDay) {
            // The whole-day exception reuses the first default day range, flagged false where
            // cell-based slots are flagged true.
            val nonAvailableSlot = createDefaultDayRanges()[0]

            arrayListOf(
                ExceptionSlot(
                    day,
                    nonAvailableSlot.start,
                    nonAvailableSlot.endInclusive,
                    false
                )
            )
        } else {
            if (areSlotsValid()) {
                slotCells.map {
                    ExceptionSlot(
                        day,
                        it.startSlotTime,
                        it.endSlotTime,
                        true
                    )
                }
            } else {
                view?.showError(context.getString(R.string.tregistration_add_exception_show_error))
                null
            }
        }

        exceptionSlots?.let {
            Timber.d("onValidateButtonClicked, exceptionSlots - $exceptionSlots")
            // Only reached when exceptionSlots is non-null, so invalid cells leave the screen open
            // with the error shown.
            workflow.updateSelectedSlots(day, exceptionSlots)
            view?.finishWithSuccess()
        }
    }

    override fun onCheckedChanged(checked: Boolean) {
        if (checked) {
            wholeDay = true
            // slotCells is emptied along with the rows so that a later uncheck starts over from
            // one fresh cell.
            slotCells.clear()
            view?.clearTimeSlotRows()
            view?.setFormVisible(false)
        } else {
            wholeDay = false
            view?.clearTimeSlotRows()
            view?.setFormVisible(true)
            // Unchecking restores a single cell spanning the first to the last time slot.
            addSlotCell()
        }
    }

    override fun onAddSlotClick() {
        // A new row is added only when the existing rows pass validation.
        if (areSlotsValid()) {
            addSlotCell()
        } else {
            view?.showError(context.getString(R.string.tregistration_add_exception_show_error))
        }
    }

    override fun onDateClick() {
        // Both bounds fall back to today when there is no range and are moved to midnight so that
        // whole days can be chosen.
        val minDate = Calendar.getInstance(getParisTimeZone2())
            .also { calendar -> dateRange?.let { calendar.time = it.start } }
            .let { cloneAtMidnight(it) }

        val maxDate = Calendar.getInstance(getParisTimeZone2())
            .also { calendar -> dateRange?.let { calendar.time = it.endInclusive } }
            .let { cloneAtMidnight(it) }

        view?.showDatePicker(minDate, maxDate, selectedDay)
    }

    override fun onEndTimeSelected(cellIndex: Int, timeSlotIndex: Int) {
        // Unknown cell indices are ignored; the date part is cleared so that only the time of day
        // is kept and compared.
        slotCells.getOrNull(cellIndex)?.let {
            val calendar = Calendar.getInstance(getParisTimeZone2()).apply {
                set(Calendar.HOUR_OF_DAY, timeSlots[timeSlotIndex].hour)
                set(Calendar.MINUTE, timeSlots[timeSlotIndex].minutes)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            it.endSlotTime = calendar.clearYearMonthDay().time
        }
    }

    override fun onStartTimeSelected(cellIndex: Int, timeSlotIndex: Int) {
        slotCells.getOrNull(cellIndex)?.let {
            val calendar = Calendar.getInstance(getParisTimeZone2()).apply {
                set(Calendar.HOUR_OF_DAY, timeSlots[timeSlotIndex].hour)
                set(Calendar.MINUTE, timeSlots[timeSlotIndex].minutes)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            it.startSlotTime = calendar.clearYearMonthDay().time
        }
    }

    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        // month follows Calendar, so it is zero-based (0 is January).
        Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }.let {
            selectedDay = cloneAtMidnight(it)
        }
        showSelectedDate()
    }

    private fun addSlotCell() {
        // New cells default to the widest span: from timeSlots[0] to timeSlots[maxValue].
        val maxValue = timeSlots.size - 1

        val startSlotTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, timeSlots[0].hour)
            set(Calendar.MINUTE, timeSlots[0].minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
            .clearYearMonthDay()
            .time

        val endSlotTime = Calendar.getInstance(getParisTimeZone2()).apply {
            set(Calendar.HOUR_OF_DAY, timeSlots[maxValue].hour)
            set(Calendar.MINUTE, timeSlots[maxValue].minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
            .clearYearMonthDay()
            .time

        val cell = TRegistrationAddExceptionActivityContract.SlotDataCell(
            startSlotTime,
            endSlotTime
        )

        // The row is announced with index slotCells.size before the append, which equals the new
        // cell's position.
        this.view?.addTimeSlotRow(slotCells.size, timeSlots, 0, maxValue)
        slotCells += cell
        // Passes false once the third cell exists; validation only examines the cells at indices 0
        // to 2.
        this.view?.setConfirmVisible(slotCells.size < 3)
    }

    /**
     * Every slot must start before it ends, and the first slot must not be covered by the other two.
     */
    private fun areSlotsValid(): Boolean {
        // If toHourOfDay gives 14 for a start and 10 for its end, the method returns false at
        // once. With no cells the chain yields false, which is negated, so an empty list counts as
        // valid.
        return slotCells.getOrNull(0)?.let {
            if (it.startSlotTime.toHourOfDay() >= it.endSlotTime.toHourOfDay()) {
                return false
            }
            Range(it.startSlotTime, it.endSlotTime)
        }.let {
            val cell = slotCells.getOrNull(1)

            val secondRange = cell?.let {
                if (it.startSlotTime.toHourOfDay() >= it.endSlotTime.toHourOfDay()) {
                    return false
                }

                Range(
                    it.startSlotTime,
                    it.endSlotTime,
                )
            }

            val cell2 = slotCells.getOrNull(2)

            val thirdRange = cell2?.let {
                if (it.startSlotTime.toHourOfDay() >= it.endSlotTime.toHourOfDay()) {
                    return false
                }
                Range(
                    it.startSlotTime,
                    it.endSlotTime
                )
            }

            // Absent second or third ranges are passed to isRangeCovered as nulls; the outer not()
            // makes "covered" mean invalid.
            it?.let { value ->
                value.isRangeCovered(listOf(secondRange, thirdRange))
            } ?: false
        }.not()
    }

    private fun showSelectedDate() {
        view?.let {
            // French day-and-month text, for example "5 mars" for 5 March.
            val dateFormat: DateFormat = SimpleDateFormat("d MMMM", Locale.FRENCH)
            val formattedDate = dateFormat.format(selectedDay.time)

            it.showDate(formattedDate)
        }
    }
}
