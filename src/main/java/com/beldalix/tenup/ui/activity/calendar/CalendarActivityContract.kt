/*
 * Calendar screen contract: the presenter counts results for a date range and pushes the count to
 * the view.
 */
package com.beldalix.tenup.ui.activity.calendar

import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract.City
import java.util.Date

interface CalendarActivityContract {
    interface View {
        fun showResultCount(count: Int)
    }
    interface Presenter {
        fun detach()
        fun countResults(firstDate: Date?, secondDate: Date?, practice: String?, city: City?)
    }
}
