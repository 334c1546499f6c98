/*
 * Dagger module binding CalendarActivity as the calendar view and CalendarActivityPresenter as its
 * presenter.
 */
package com.beldalix.tenup.ui.activity.calendar

import dagger.Binds
import dagger.Module

@Module
abstract class CalendarActivityModule {
    @Binds
    abstract fun bindView(activity: CalendarActivity): CalendarActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: CalendarActivityPresenter): CalendarActivityContract.Presenter
}
