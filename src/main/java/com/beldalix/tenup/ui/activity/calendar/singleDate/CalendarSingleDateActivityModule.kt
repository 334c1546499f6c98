/*
 * Dagger bindings that expose the activity as the contract's View and the concrete presenter class
 * as its Presenter interface.
 */
package com.beldalix.tenup.ui.activity.calendar.singleDate

import dagger.Binds
import dagger.Module

@Module
abstract class CalendarSingleDateActivityModule {
    @Binds
    abstract fun bindView(view: CalendarSingleDateActivity): CalendarSingleDateActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: CalendarSingleDateActivityPresenter): CalendarSingleDateActivityContract.Presenter
}
