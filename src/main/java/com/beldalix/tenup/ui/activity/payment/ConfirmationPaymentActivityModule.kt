/*
 * Dagger module that binds ConfirmationPaymentActivity as the View of its contract so it can be
 * injected.
 */
package com.beldalix.tenup.ui.activity.payment

import dagger.Binds
import dagger.Module

@Module
abstract class ConfirmationPaymentActivityModule {

    @Binds
    abstract fun view(activity: ConfirmationPaymentActivity): ConfiramationPaymentActivityContract.View
}
