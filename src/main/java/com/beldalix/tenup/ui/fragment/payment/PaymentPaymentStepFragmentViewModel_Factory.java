/*
 * Supplies PaymentPaymentStepFragmentViewModel instances built from a Context provider and a
 * credit-card-types use case provider. Unlike the other factories here, its providers are final
 * and are set once, through the constructor or the static create method. get then builds a new
 * view model from them on each call.
 */
package com.beldalix.tenup.ui.fragment.payment;

import android.content.Context;

import com.beldalix.domain.usecase.cart.GetCreditCardTypesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPaymentStepFragmentViewModel_Factory implements Factory<PaymentPaymentStepFragmentViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<GetCreditCardTypesUseCase> getCreditCardTypesUseCaseProvider;

  public PaymentPaymentStepFragmentViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetCreditCardTypesUseCase> getCreditCardTypesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.getCreditCardTypesUseCaseProvider = getCreditCardTypesUseCaseProvider;
  }

  @Override
  public PaymentPaymentStepFragmentViewModel get() {
    return new PaymentPaymentStepFragmentViewModel(contextProvider.get(), getCreditCardTypesUseCaseProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, so callers can obtain the factory
   * without using new.
   */
  public static PaymentPaymentStepFragmentViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<GetCreditCardTypesUseCase> getCreditCardTypesUseCaseProvider) {
    return new PaymentPaymentStepFragmentViewModel_Factory(contextProvider, getCreditCardTypesUseCaseProvider);
  }
}
