package com.beldalix.tenup.ui.fragment.payment.confirmation_club

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * result Of payment From Club Fragment
 */
class PaymentSuccessFromClubFragmentPresenter @Inject constructor(var view: PaymentSuccessFromClubFragmentContract.View?) : PaymentSuccessFromClubFragmentContract.Presenter {
    /**
     * The list of Disposables that needs to be disposed when the presenter is detached from the view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Detaches this from the view.
     */
    override fun detach() {
        // Once disposed, the CompositeDisposable disposes anything added later immediately, so
        // this presenter cannot be reused after detach.
        disposables.dispose()
        // Clearing the reference keeps the presenter from holding the destroyed fragment.
        view = null
    }
}
