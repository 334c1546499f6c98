/*
 * Splits the booking screen in two: the presenter owns the selected date and the view displays it.
 */
package com.beldalix.tenup.ui.fragment.terrains

import java.util.Date

interface TerrainsFragmentContract {
    interface Presenter {
        fun getSelectedDate(): Date?
        fun loadToday()
        fun onDatePicked(date: Date)
        fun detachView()
    }

    interface View {
        fun showDate(date: String)
        fun updateListDate(date: Date)
    }
}
