/*
 * Loads the millesime list, takes the first entry as the season and sends the attestation answer
 * with it. While the send runs, actionStateLiveData is true. A successful send sets completed.
 * When no idCrm was given, it also saves the user information, after a syncGdiUseCase run if
 * currentIdPerson is empty, and switches the tab. Failures become text in errorMessage, and every
 * subscription is held in one CompositeDisposable.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addToDisposables
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.usecase.GetMillesimeUseCase
import com.beldalix.domain.usecase.SyncGdiUseCase
import com.beldalix.tenup.certificate.domain.usecase.SendAttestationAnswerUseCase
import com.beldalix.tenup.certificate.ui.R
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import com.beldalix.tenup.certificate.ui.vm.TabSelected
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * CertificateTypeViewModel is implemented by forwarding to delegate, so currentIdPerson,
 * currentIdCrm, submitUserInformation and the LiveData fields used below all belong to the
 * delegate and are shared with anything else that holds it.
 */
class MedicalFillFormFragmentViewModel @Inject constructor(
    private val delegate: CertificateTypeViewModel,
    private val sendAttestationAnswerUseCase: SendAttestationAnswerUseCase,
    private val syncGdiUseCase: SyncGdiUseCase,
    private val getMillesimeUseCase: GetMillesimeUseCase,
    private val context: Context
) : ViewModel(), CertificateTypeViewModel by delegate {

    private val disposables = CompositeDisposable()
    val completed = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Read once at construction, so each later save submits this same value rather than the
     * current content of userInformationLiveData.
     */
    val userInformation = userInformationLiveData.value

    /**
     * On sync success the save runs with the season passed in; on failure only the generic error
     * text is set.
     */
    fun syncAndSave(season: Int) {
        syncGdiUseCase.execute().subscribe(
            { retrySave(season) },
            { onSyncError(it) }
        ).addToDisposables(disposables)
    }

    private fun retrySave(season: Int) {
        submitUserInformation(currentIdPerson, season, userInformation)
    }

    private fun onSyncError(throwable: Throwable) {
        errorMessage.value = context.getString(R.string.error_unknown)
    }

    fun fetchMillesimeAndSend(isAnswer: Boolean, idCrm: String?, selectedMillesime: Int?) {
        this.getMillesimeUseCase.execute()
            .subscribe(
                { list -> sendAnswerWithMillesime(isAnswer, idCrm, selectedMillesime, list) },
                { onFetchError(it) }
            )
            .addToDisposables(disposables)
    }

    private fun sendAnswerWithMillesime(
        isAnswer: Boolean,
        idCrm: String?,
        selectedMillesime: Int?,
        list: List<Millesime>
    ) {
        // An empty list stops here with no request, no error and completed left unset; a first
        // entry converting to 7 gives season 7 unless selectedMillesime overrides it.
        val season = list.firstOrNull()?.millesime?.toInt() ?: return

        // A given idCrm and selectedMillesime take priority in the request, and onSendSuccess
        // receives the same season.
        sendAttestationAnswerUseCase.execute(
            SendAttestationAnswerUseCase.Param(
                isAnswer,
                idCrm ?: currentIdCrm,
                selectedMillesime ?: season
            )
        ).doOnSubscribe { onSendStarted(it) }
            .doFinally { onSendFinished() }
            .subscribe(
                { onSendSuccess(idCrm, selectedMillesime ?: season, isAnswer) },
                { onSendError(it) }
            )
            .addToDisposables(disposables)
    }

    private fun onSendStarted(it: Disposable) {
        // Stays true from subscription until doFinally clears it, whether the send succeeds, fails
        // or is disposed.
        actionStateLiveData.value = true
    }

    private fun onSendFinished() {
        actionStateLiveData.value = false
    }

    // Without an idCrm, the user information is refreshed and the tab switches
    private fun onSendSuccess(
        idCrm: String?,
        season: Int,
        isAnswer: Boolean
    ) {
        // This checks the caller's idCrm argument, not the currentIdCrm fallback used in the
        // request.
        if (idCrm == null) {
            // An empty currentIdPerson forces a sync before saving. Otherwise the information is
            // submitted directly with the current title.
            if (currentIdPerson.isEmpty()) {
                syncAndSave(season)
            } else {
                submitUserInformation(currentIdPerson, season, userInformation)
            }

            // An answer of true switches to the Form tab and false to Certificate, without waiting
            // for the save started above.
            datesLiveData.value =
                if (isAnswer) TabSelected.Form else TabSelected.Certificate
        }

        // Set after every successful send, with or without idCrm.
        completed.value = true
    }

    private fun onSendError(it: Throwable) {
        // Send failures are mapped through toErrorMessage, while fetch and sync failures use the
        // fixed error_unknown text.
        errorMessage.value = it.toErrorMessage(context)
    }

    private fun onFetchError(throwable: Throwable) {
        errorMessage.value = context.getString(R.string.error_unknown)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the fetch, send and sync subscriptions still running when the ViewModel is cleared.
        disposables.dispose()
    }
}
