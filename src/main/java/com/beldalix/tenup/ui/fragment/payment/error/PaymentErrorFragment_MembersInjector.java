/*
 * Gives a PaymentErrorFragment its presenter. injectMembers takes one object from
 * presenterProvider, casts it to the contract's Presenter type and stores it in the fragment's
 * presenter field.
 */
package com.beldalix.tenup.ui.fragment.payment.error;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentErrorFragment_MembersInjector implements MembersInjector<PaymentErrorFragment> {
  public Provider presenterProvider;

  public static void injectPresenter(PaymentErrorFragment instance, PaymentErrorFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(PaymentErrorFragment instance) {
    // presenterProvider must be set first; a wrong type here raises ClassCastException.
    injectPresenter(instance, (PaymentErrorFragmentContract.Presenter) presenterProvider.get());
  }
}
