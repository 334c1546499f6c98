/*
 * Creates ShouldDisplayRefusedCertificateUseCase objects from a UserRepository and two Schedulers,
 * the same three dependency types the factory for SetShouldNotDisplayRefusedCertificateUseCase
 * takes. The providers are fixed when the factory is made and resolved on each get().
 */
package com.beldalix.tenup.certificate.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ShouldDisplayRefusedCertificateUseCase_Factory
    implements Factory<ShouldDisplayRefusedCertificateUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public ShouldDisplayRefusedCertificateUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ShouldDisplayRefusedCertificateUseCase get() {
    // A new use case is built on every call.
    return new ShouldDisplayRefusedCertificateUseCase(
        userRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * A static route to the constructor with identical arguments in the same order.
   */
  public static ShouldDisplayRefusedCertificateUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new ShouldDisplayRefusedCertificateUseCase_Factory(
        userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
