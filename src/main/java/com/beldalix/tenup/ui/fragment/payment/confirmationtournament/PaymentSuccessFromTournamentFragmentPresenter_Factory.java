/*
 * Builds a new PaymentSuccessFromTournamentFragmentPresenter on every get() call, giving it the
 * view that viewProvider supplies.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationtournament;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSuccessFromTournamentFragmentPresenter_Factory implements Factory<PaymentSuccessFromTournamentFragmentPresenter> {
  public Provider viewProvider;

  @Override
  public PaymentSuccessFromTournamentFragmentPresenter get() {
    // viewProvider must be assigned before this runs; if it is still null, get() throws
    // NullPointerException at this call.
    return new PaymentSuccessFromTournamentFragmentPresenter(
        (PaymentSuccessFromTournamentFragmentContract.View) viewProvider.get()
    );
  }
}
