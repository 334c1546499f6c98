/*
 * Dagger module that binds CheckInfoPaymentActivity as the View type of its contract.
 */
package com.beldalix.tenup.ui.activity.payment

import dagger.Binds
import dagger.Module

@Module
abstract class CheckInfoPaymentModule {

    @Binds
    abstract fun view(activity: CheckInfoPaymentActivity): CheckInfoPaymentActivityContract.View
}
