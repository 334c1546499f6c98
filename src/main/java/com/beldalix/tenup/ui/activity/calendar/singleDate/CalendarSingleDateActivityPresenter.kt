/*
 * Holds a nullable view and a CompositeDisposable. detach disposes the container and clears the
 * view reference, and the activity calls it from onDestroy.
 */
package com.beldalix.tenup.ui.activity.calendar.singleDate

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CalendarSingleDateActivityPresenter @Inject constructor(private var view: CalendarSingleDateActivityContract.View?) : CalendarSingleDateActivityContract.Presenter {

    private val disposables = CompositeDisposable()


    override fun detach() {
        disposables.dispose()
        view = null
    }

}
