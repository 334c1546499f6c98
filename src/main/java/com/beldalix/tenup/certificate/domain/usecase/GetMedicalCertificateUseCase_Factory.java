/*
 * Produces GetMedicalCertificateUseCase objects. The providers for a medical certificate
 * repository and two RxJava Schedulers are kept from construction, and every get() resolves them
 * and passes the results to a new use case.
 */
package com.beldalix.tenup.certificate.domain.usecase;

import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMedicalCertificateUseCase_Factory
    implements Factory<GetMedicalCertificateUseCase> {
  public final Provider<MedicalCertificateRepository> repositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * The providers are stored as given, without null checks; a null provider fails only when get()
   * dereferences it.
   */
  public GetMedicalCertificateUseCase_Factory(
      Provider<MedicalCertificateRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetMedicalCertificateUseCase get() {
    return new GetMedicalCertificateUseCase(
        repositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * A static alternative to the constructor that takes the same three providers in the same order
   * and returns a new factory.
   */
  public static GetMedicalCertificateUseCase_Factory create(
      Provider<MedicalCertificateRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetMedicalCertificateUseCase_Factory(
        repositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
