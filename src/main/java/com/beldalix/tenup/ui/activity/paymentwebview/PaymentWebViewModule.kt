/*
 * Dagger bindings that expose PaymentWebViewPresenter as the contract's Presenter and the activity
 * as its View.
 */
package com.beldalix.tenup.ui.activity.paymentwebview

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentWebViewModule {
    @Binds
    abstract fun bindPresenter(presenter: PaymentWebViewPresenter): PaymentWebViewContract.Presenter

    @Binds
    abstract fun bindView(view: PaymentWebViewActivity): PaymentWebViewContract.View
}
