/*
 * Keeps the injected view and a disposable set. detach disposes the set and clears the view
 * reference, which ends the presenter's use.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationlicense

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentSuccessFromLicenseFragmentPresenter
@Inject constructor(private var view: PaymentSuccessFromLicenseFragmentContract.View?)
    : PaymentSuccessFromLicenseFragmentContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun detach() {
        disposables.dispose()
        view = null
    }
}
