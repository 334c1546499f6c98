/*
 * Builds SetShouldNotDisplayRefusedCertificateUseCase from a UserRepository, unlike the factories
 * above that take a MedicalCertificateRepository, together with subscribe and observe Schedulers.
 * The providers are stored at construction, and each get() resolves them to construct a fresh use
 * case.
 */
package com.beldalix.tenup.certificate.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SetShouldNotDisplayRefusedCertificateUseCase_Factory
    implements Factory<SetShouldNotDisplayRefusedCertificateUseCase> {
  /**
   * This provider's type is imported from the domain repository package, outside the certificate
   * packages.
   */
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public SetShouldNotDisplayRefusedCertificateUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public SetShouldNotDisplayRefusedCertificateUseCase get() {
    // Each provider is read once per call, in repository, subscribe, observe order.
    return new SetShouldNotDisplayRefusedCertificateUseCase(
        userRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  public static SetShouldNotDisplayRefusedCertificateUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new SetShouldNotDisplayRefusedCertificateUseCase_Factory(
        userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
