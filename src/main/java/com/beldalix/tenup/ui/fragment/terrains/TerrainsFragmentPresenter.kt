/*
 * Keeps the booking date and pushes it to the view, as dd/MM/yyyy text and, after a pick, as a
 * Date for the list.
 */
package com.beldalix.tenup.ui.fragment.terrains

import com.beldalix.utils.setTo10AM
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class TerrainsFragmentPresenter @Inject constructor(private var view: TerrainsFragmentContract.View?)
    : TerrainsFragmentContract.Presenter {

    /**
     * Null until loadToday or onDatePicked runs, and getSelectedDate returns it as it is.
     */
    private var selectedDate: Date? = null

    private val disposables = CompositeDisposable()
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    override fun detachView(){
        disposables.dispose()
        // With the view cleared, every later view?. call does nothing.
        view = null
    }

    override fun loadToday() {
        val calendar = Calendar.getInstance().setTo10AM()
        selectedDate = calendar.time
        view?.showDate(dateFormat.format(selectedDate))
    }

    override fun getSelectedDate(): Date? {
        return selectedDate
    }

    override fun onDatePicked(date: Date) {
        Timber.d("onDatePicked")
        selectedDate = date
        // Updates the label first, then the list. The !! cannot fail here because the date was
        // just assigned from a non-null parameter.
        view?.showDate(dateFormat.format(selectedDate))
        view?.updateListDate(selectedDate!!)
    }
}
