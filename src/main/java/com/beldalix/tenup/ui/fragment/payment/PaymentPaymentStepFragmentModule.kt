/*
 * Dagger module that exposes the payment step fragment as its contract's View binding.
 */
package com.beldalix.tenup.ui.fragment.payment

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentPaymentStepFragmentModule {

    @Binds
    abstract fun bindView(fragment: PaymentPaymentStepFragment): PaymentPaymentStepFragmentContract.View

}
