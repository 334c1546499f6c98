/*
 * Builds a PaymentSuccessFromLicenseFragmentPresenter on every get call, handing the constructor
 * the view fetched from viewProvider. The factory keeps no other state.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationlicense;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSuccessFromLicenseFragmentPresenter_Factory implements Factory<PaymentSuccessFromLicenseFragmentPresenter> {
  public Provider<PaymentSuccessFromLicenseFragmentContract.View> viewProvider;

  @Override
  public PaymentSuccessFromLicenseFragmentPresenter get() {
    return new PaymentSuccessFromLicenseFragmentPresenter(viewProvider.get());
  }
}
