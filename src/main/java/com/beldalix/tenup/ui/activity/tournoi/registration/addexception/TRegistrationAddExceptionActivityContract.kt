/*
 * Pairs the calls the add-exception activity makes into its presenter with the screen updates the
 * presenter can ask of the activity. It also declares a mutable start and end time pair.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addexception

import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell
import java.util.Calendar
import java.util.Date

interface TRegistrationAddExceptionActivityContract {

    interface Presenter {
        /**
         * position indexes the timeCells list last passed to addTimeSlotRow for that rowIndex.
         */
        fun onStartTimeSelected(rowIndex: Int, position: Int)
        fun onEndTimeSelected(rowIndex: Int, position: Int)
        /**
         * month is zero-based, as DatePickerDialog delivers it.
         */
        fun onDateSelected(year: Int, month: Int, day: Int)
        fun detach()
        fun onAddClick()
        fun load()
        fun onCheckedChanged(isChecked: Boolean)
        fun onDateClick()
        fun onAddSlotClick()
    }

    interface View {
        fun addTimeSlotRow(rowIndex: Int, timeCells: List<TimeSlotCell>, startIndex: Int, endIndex: Int)
        fun showDate(date: String)
        fun setConfirmVisible(visible: Boolean)
        fun setFormVisible(visible: Boolean)
        fun showError(message: String)
        fun showDatePicker(startDateCalendar: Calendar, endDateCalendar: Calendar, selectedDayCalendar: Calendar)
        fun finishWithSuccess()
        fun clearTimeSlotRows()
    }

    data class SlotDataCell(var startSlotTime: Date, var endSlotTime: Date)
}
