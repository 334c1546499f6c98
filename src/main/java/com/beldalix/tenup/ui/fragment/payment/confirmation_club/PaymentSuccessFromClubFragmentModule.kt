/*
 * Dagger module that binds this screen's presenter and fragment to their contract interfaces.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmation_club

import dagger.Binds
import dagger.Module

/**
 * Factory for result of payment from club fragment
 *
 */
@Module
abstract class PaymentSuccessFromClubFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: PaymentSuccessFromClubFragmentPresenter): PaymentSuccessFromClubFragmentContract.Presenter

    /**
     * The fragment bound here is what the presenter's constructor receives as its View.
     */
    @Binds
    abstract fun bindView(view: PaymentSuccessFromClubFragment): PaymentSuccessFromClubFragmentContract.View

}
