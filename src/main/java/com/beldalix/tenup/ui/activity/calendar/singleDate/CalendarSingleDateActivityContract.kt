/*
 * Declares an empty view role and a presenter whose only operation is detach.
 */
package com.beldalix.tenup.ui.activity.calendar.singleDate

interface CalendarSingleDateActivityContract {
    interface View
    interface Presenter { fun detach() }
}
