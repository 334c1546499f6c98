/*
 * Builds a new PaymentErrorFragmentPresenter on every get() call from the view in viewProvider,
 * which must be set before get() is called.
 */
package com.beldalix.tenup.ui.fragment.payment.error;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentErrorFragmentPresenter_Factory implements Factory<PaymentErrorFragmentPresenter> {
  public Provider viewProvider;

  @Override
  public PaymentErrorFragmentPresenter get() {
    // A null viewProvider throws NullPointerException here.
    return new PaymentErrorFragmentPresenter((PaymentErrorFragmentContract.View) viewProvider.get());
  }
}
