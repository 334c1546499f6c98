/*
 * Model-view-presenter contract for the add-slot screen. View lists the calls the presenter makes
 * to render, update and close the screen. Presenter lists the calls the view makes on lifecycle
 * and user input. The indexes given to onStartTimeSelected and onEndTimeSelected point into the
 * timeCells list passed to showTimeSlotsAndDays.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot

import com.beldalix.tenup.adapter.DayCellsAdapter
import com.beldalix.tenup.ui.activity.tournoi.registration.TimeSlotCell

interface TRegistrationAddSlotActivityContract {

    interface View {

        fun setValidateButtonEnabled(enabled: Boolean)

        fun showTimeSlotsAndDays(
            timeCells: List<TimeSlotCell>,
            startIndex: Int,
            endIndex: Int,
            days: List<DayCellsAdapter.Cell>
        )

        fun updateDayCell(day: DayCellsAdapter.Cell)

        fun showErrorDialog(message: String)

        fun finishWithResult()
    }

    interface Presenter {

        fun onDetach()

        fun onAttach()

        fun onValidateClicked()

        fun onDayToggled(cell: DayCellsAdapter.Cell)

        fun onStartTimeSelected(index: Int)

        fun onEndTimeSelected(index: Int)
    }
}
