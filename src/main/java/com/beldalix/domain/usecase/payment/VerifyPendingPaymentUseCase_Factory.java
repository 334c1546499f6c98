/*
 * Builds VerifyPendingPaymentUseCase instances from the io scheduler, main scheduler and cart
 * repository providers, stored once through the constructor or create(). Each get() asks all three
 * providers for values and returns a new use case.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VerifyPendingPaymentUseCase_Factory implements Factory<VerifyPendingPaymentUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CartRepository> cartRepositoryProvider;

  public VerifyPendingPaymentUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public VerifyPendingPaymentUseCase get() {
    // Providers are queried here rather than at construction, so a change in what a provider
    // returns shows up in use cases built afterwards.
    return new VerifyPendingPaymentUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), cartRepositoryProvider.get());
  }

  public static VerifyPendingPaymentUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new VerifyPendingPaymentUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, cartRepositoryProvider);
  }
}
