/*
 * Turns a picked start date into a deferred open-passport request and reports its progress through
 * LiveData. onNewDatePicked only stores a closure, and the request runs when the fragment calls
 * that closure. openPassport then sets loading, success or error, and its subscription is kept in
 * a CompositeDisposable that is cleared in onCleared.
 */
package com.beldalix.tenup.coach.ui.studentdetails.passport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.beldalix.addTo
import com.beldalix.tenup.coach.domain.usecase.OpenPassportUseCase

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class StudentOpenPassportViewModel @Inject constructor(
    private val openPassportUseCase: OpenPassportUseCase,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val loadingLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean?>()
    val pendingActionLiveData = MutableLiveData<() -> Unit>()
    val errorLiveData = MutableLiveData<Throwable?>()

    fun onNewDatePicked(idPerson: Int?, date: Date) {
        // A null id throws here, before any action is published.
        val personId = requireNotNull(idPerson)
        // Publishing a new closure replaces the earlier one, so only the latest date is sent.
        pendingActionLiveData.value = { openPassport(personId, date) }
    }

    fun openPassport(idPerson: Int, startDate: Date) {
        openPassportUseCase.execute(OpenPassportUseCase.Params(idPerson, startDate))
            .doOnSubscribe {
                loadingLiveData.value = true
            }
            .doFinally {
                // doFinally runs on success, on error and on disposal, so loading is always reset
                // to false.
                loadingLiveData.value = false
            }
            .subscribe(
                {
                    successLiveData.value = true
                },
                {
                    errorLiveData.value = it
                    Timber.e(it, "issue getting plateaux")
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes any request still running, so no callback writes to the LiveData after the view
        // model is gone.
        disposables.clear()
        super.onCleared()
    }
}
