/*
 * Builds a new PaymentSuccessFromMrtFragmentPresenter on every get() call, giving it the view that
 * viewProvider supplies.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationmrt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSuccessFromMrtFragmentPresenter_Factory implements Factory<PaymentSuccessFromMrtFragmentPresenter> {
  public Provider viewProvider;

  @Override
  public PaymentSuccessFromMrtFragmentPresenter get() {
    // viewProvider must be assigned before this runs; if it is still null, get() throws
    // NullPointerException.
    return new PaymentSuccessFromMrtFragmentPresenter(
        (PaymentSuccessFromMrtFragmentContract.View) viewProvider.get()
    );
  }
}
