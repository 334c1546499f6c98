/*
 * Lets Dagger supply this fragment as the contract view and the concrete presenter as the contract
 * presenter.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationmrt

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentSuccessFromMrtFragmentModule {

    @Binds
    abstract fun bindView(view: PaymentSuccessFromMrtFragment): PaymentSuccessFromMrtFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: PaymentSuccessFromMrtFragmentPresenter): PaymentSuccessFromMrtFragmentContract.Presenter
}
