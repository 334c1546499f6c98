/*
 * Builds a ConfirmationViewModel on demand, giving it the one GetUrlPaymentLicenceUseCase drawn
 * from a provider held since construction.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.domain.usecase.licence.GetUrlPaymentLicenceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmationViewModel_Factory implements Factory<ConfirmationViewModel> {
  public final Provider<GetUrlPaymentLicenceUseCase> getUrlPaymentLicenceUseCaseProvider;

  public ConfirmationViewModel_Factory(
      Provider<GetUrlPaymentLicenceUseCase> getUrlPaymentLicenceUseCaseProvider) {
    this.getUrlPaymentLicenceUseCaseProvider = getUrlPaymentLicenceUseCaseProvider;
  }

  @Override
  public ConfirmationViewModel get() {
    // Each get() makes a new view model and asks the provider again; this factory caches nothing,
    // so any sharing comes from the provider's own scoping.
    return new ConfirmationViewModel(getUrlPaymentLicenceUseCaseProvider.get());
  }

  public static ConfirmationViewModel_Factory create(
      Provider<GetUrlPaymentLicenceUseCase> getUrlPaymentLicenceUseCaseProvider) {
    return new ConfirmationViewModel_Factory(getUrlPaymentLicenceUseCaseProvider);
  }
}
