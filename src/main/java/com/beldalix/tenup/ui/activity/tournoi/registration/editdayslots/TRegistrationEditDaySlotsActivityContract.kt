/*
 * Defines the two sides of the day-slot editing screen. The Presenter receives the day to load and
 * the user's actions, and the View exposes the display operations the presenter calls back.
 * SlotCell carries one slot as start and end dates together with their positions in a TimeSlotCell
 * list, which is how spinner positions map back to times.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots

import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell

import java.util.Date

interface TRegistrationEditDaySlotsActivityContract {

    interface Presenter {
        fun loadDay(day: DayItem)
        fun onSaveClick()
        /**
         * position is the spinner index into the timeCells list that was passed in the addSlotView
         * call for this slot.
         */
        fun onStartIndexSelected(slot: SlotCell, position: Int)
        fun onEndIndexSelected(slot: SlotCell, position: Int)
        fun onAddClick()
        fun detach()
    }

    interface View {
        fun setLoading(isLoading: Boolean)
        fun showError(message: String)
        fun addSlotView(slot: SlotCell, timeCells: List<TimeSlotCell>, onDeleteClicked: () -> Unit)
        /**
         * index counts slot rows in the order they were added.
         */
        fun removeSlotView(index: Int)
        fun setSaveButtonVisible(isVisible: Boolean)
        fun returnDay(day: DayItem)
    }

    /** @see TimeSlotCell */
    class SlotCell(
            /** Date de départ */
            var startSlotTime: Date,

            /** Date d'arrivé */
            var endSlotTime: Date,

            /** index de départ dans la liste [TimeSlotCell] */
            var startIndex: Int,

            /** index d'arrivé dans la liste [TimeSlotCell] */
            var endIndex: Int
    ) {
        /**
         * Compares all four fields, so two separate slots with the same times and indexes are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SlotCell) return false

            if (startSlotTime != other.startSlotTime) return false
            if (endSlotTime != other.endSlotTime) return false
            if (startIndex != other.startIndex) return false
            if (endIndex != other.endIndex) return false

            return true
        }

        /**
         * Every field is var, so changing one after a SlotCell is placed in a hashed collection
         * changes its hash, and the collection can no longer find it.
         */
        override fun hashCode(): Int {
            var result = startSlotTime.hashCode()
            result = 31 * result + endSlotTime.hashCode()
            result = 31 * result + startIndex
            result = 31 * result + endIndex
            return result
        }

        override fun toString(): String {
            return "SlotCell(startSlotTime=$startSlotTime, endSlotTime=$endSlotTime, indexStartTimeSlot=$startIndex, indexEndTimeSlot=$endIndex)"
        }
    }
}
