/*
 * Tells Dagger to supply this fragment wherever the contract view is needed, and the concrete
 * presenter wherever the contract presenter is needed.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationlicense

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentSuccessFromLicenseFragmentModule {

    @Binds
    abstract fun bindView(view: PaymentSuccessFromLicenseFragment): PaymentSuccessFromLicenseFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: PaymentSuccessFromLicenseFragmentPresenter): PaymentSuccessFromLicenseFragmentContract.Presenter
}
