/*
 * Defines how the day-exceptions screen and its presenter talk to each other: the presenter pushes
 * display changes through View, and View reports user actions through Presenter. SlotCell carries
 * one slot's start and end times together with their positions in the time list that is shown.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions

import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell

import java.util.Date

interface TRegistrationEditDayExceptionsActivityContract {

    interface View {
        fun showTitle(title: String)
        fun setContentVisible(visible: Boolean)
        fun clearSlots()
        fun setEmptyState(visible: Boolean)
        fun addSlot(slotCell: SlotCell, timeCells: List<TimeSlotCell>, onDeleteClicked: () -> Unit)
        fun removeSlotAt(position: Int)
        fun finishWithResult()
        fun setCheckboxState(checked: Boolean)
        fun setActionButtonVisible(visible: Boolean)
        fun showMessage(message: String)
    }

    interface Presenter {
        fun loadDay(dayDate: Date)
        fun onCheckedChanged(checked: Boolean)
        fun onStartSlotSelected(slotCell: SlotCell, index: Int)
        fun onEndSlotSelected(slotCell: SlotCell, index: Int)
        fun onAddClicked()
        fun onSaveClicked()
        fun detach()
    }

    /**
     * The fields are var so the presenter can change a slot in place; as a data class, two slots
     * with equal field values compare equal.
     */
    data class SlotCell(
            var startSlotTime: Date,
            var endSlotTime: Date,
            var indexStartTimeSlot: Int,
            var indexEndTimeSlot: Int)
}
