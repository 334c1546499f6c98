/*
 * Builds a PaymentSuccessFromCartFragmentPresenter on every get call, handing the constructor the
 * view fetched from viewProvider. The factory holds no other state.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationcart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSuccessFromCartFragmentPresenter_Factory implements Factory<PaymentSuccessFromCartFragmentPresenter> {
  public Provider<PaymentSuccessFromCartFragmentContract.View> viewProvider;

  @Override
  public PaymentSuccessFromCartFragmentPresenter get() {
    return new PaymentSuccessFromCartFragmentPresenter(viewProvider.get());
  }
}
