/*
 * Keeps the injected view and a disposable set until detach, which the fragment calls from
 * onDestroyView. detach disposes the set and drops the view.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationmrt

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentSuccessFromMrtFragmentPresenter
@Inject constructor(private var view: PaymentSuccessFromMrtFragmentContract.View?)
    : PaymentSuccessFromMrtFragmentContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun detach() {
        disposables.dispose()
        view = null
    }
}
