/*
 * Dagger module that binds this screen's presenter and fragment to their contract interfaces.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationcart

import dagger.Binds
import dagger.Module

/**
 * Factory for result of payment from cart fragment
 *
 */
@Module
abstract class PaymentSuccessFromCartFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: PaymentSuccessFromCartFragmentPresenter): PaymentSuccessFromCartFragmentContract.Presenter

    /**
     * The fragment bound here is what the presenter's constructor receives as its View.
     */
    @Binds
    abstract fun bindView(view: PaymentSuccessFromCartFragment): PaymentSuccessFromCartFragmentContract.View

}
