/*
 * Dagger module that binds PaymentActivity as the View type of its contract.
 */
package com.beldalix.tenup.ui.activity.payment

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentActivityModule {

    @Binds
    abstract fun view(activity: PaymentActivity): PaymentActivityContract.View
}
