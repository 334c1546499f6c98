/*
 * Builds a new PaymentWebViewPresenter on each get() call, passing the view and the Context from
 * the two providers in constructor order.
 */
package com.beldalix.tenup.ui.activity.paymentwebview;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentWebViewPresenter_Factory implements Factory<PaymentWebViewPresenter> {
  public Provider<PaymentWebViewContract.View> viewProvider;

  public Provider<Context> contextProvider;

  @Override
  public PaymentWebViewPresenter get() {
    return new PaymentWebViewPresenter(viewProvider.get(), contextProvider.get());
  }
}
