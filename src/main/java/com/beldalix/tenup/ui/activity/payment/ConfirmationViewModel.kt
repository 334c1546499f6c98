/*
 * Holds the confirmation screen's state: two switch flags, the derived enabled flag of the pay
 * button, the payment URL and any error label. Each switch setter stores its flag and then
 * recomputes the button state. requestPaymentUrl runs the use case and routes its result into url
 * or error, and it keeps the subscription until onCleared.
 */
package com.beldalix.tenup.ui.activity.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.beldalix.addTo
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import com.beldalix.domain.model.licence.UrlPaymentLicenceResponse
import com.beldalix.domain.usecase.licence.GetUrlPaymentLicenceUseCase
import com.beldalix.utils.Label
import com.beldalix.utils.toErrorLabel

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class ConfirmationViewModel @Inject constructor(
    private val getUrlPaymentLicenceUseCase: GetUrlPaymentLicenceUseCase
) : ViewModel() {

    /**
     * Collects request subscriptions so onCleared can cancel any that are still running.
     */
    private val disposables = CompositeDisposable()

    private val _firstCheck = MutableLiveData(false)
    val firstCheck: LiveData<Boolean> = _firstCheck

    private val _secondCheck = MutableLiveData(false)
    val secondCheck: LiveData<Boolean> = _secondCheck

    private val _buttonEnabled = MutableLiveData(false)
    val buttonEnabled: LiveData<Boolean> = _buttonEnabled

    private val _url = MutableLiveData("")
    val url: LiveData<String> = _url

    private val _error = MutableLiveData<Label>()
    val error: LiveData<Label> = _error

    fun setFirstChecked(isChecked: Boolean) {
        _firstCheck.value = isChecked
        updateButtonEnabled()
    }

    fun setSecondChecked(isChecked: Boolean) {
        _secondCheck.value = isChecked
        updateButtonEnabled()
    }

    private fun updateButtonEnabled() {
        // Enabled only when both flags are true; for example, first on and second off gives false.
        _buttonEnabled.value = (_secondCheck.value == true && _firstCheck.value == true)
    }

    /**
     * Every call starts a separate request, and each success overwrites url, which triggers
     * navigation again.
     */
    fun requestPaymentUrl(urlPaymentBody: UrlPaymentLicenceBody) {
        getUrlPaymentLicenceUseCase.execute(GetUrlPaymentLicenceUseCase.Param(urlPaymentBody))
            .subscribe(
                ::onPaymentUrlSuccess,
                ::onPaymentUrlError
            )
            .addTo(disposables)
    }

    private fun onPaymentUrlSuccess(data: UrlPaymentLicenceResponse) {
        Timber.d("GetUrlPaymentLicenceUseCase success : $data")
        _url.value = data.urlPaiement
    }

    private fun onPaymentUrlError(e: Throwable) {
        Timber.e(e, "GetUrlPaymentLicenceUseCase error")
        _error.value = e.toErrorLabel()
    }

    override fun onCleared() {
        // Disposing before super cancels pending requests, so their callbacks no longer set values
        // on this cleared model.
        disposables.dispose()
        super.onCleared()
    }
}
