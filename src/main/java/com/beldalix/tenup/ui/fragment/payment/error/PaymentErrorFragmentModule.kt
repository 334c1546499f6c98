/*
 * Dagger bindings that map the error fragment and its presenter onto their contract interfaces for
 * injection.
 */
package com.beldalix.tenup.ui.fragment.payment.error

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentErrorFragmentModule {

  @Binds
  abstract fun bindView(view: PaymentErrorFragment): PaymentErrorFragmentContract.View

  @Binds
  abstract fun bindPresenter(presenter: PaymentErrorFragmentPresenter): PaymentErrorFragmentContract.Presenter
}
