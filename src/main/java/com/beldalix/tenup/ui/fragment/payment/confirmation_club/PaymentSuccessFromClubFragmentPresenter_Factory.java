/*
 * Builds a PaymentSuccessFromClubFragmentPresenter on every get call, handing the constructor the
 * view fetched from viewProvider. The factory holds no other state.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmation_club;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSuccessFromClubFragmentPresenter_Factory implements Factory<PaymentSuccessFromClubFragmentPresenter> {
  public Provider<PaymentSuccessFromClubFragmentContract.View> viewProvider;

  @Override
  public PaymentSuccessFromClubFragmentPresenter get() {
    return new PaymentSuccessFromClubFragmentPresenter(viewProvider.get());
  }
}
