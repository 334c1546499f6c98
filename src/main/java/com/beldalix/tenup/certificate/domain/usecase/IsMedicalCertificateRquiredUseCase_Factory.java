/*
 * Creates an IsMedicalCertificateRquiredUseCase from a certificate repository and subscribe and
 * observe Schedulers, each read from its Provider on every get().
 */
package com.beldalix.tenup.certificate.domain.usecase;

import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsMedicalCertificateRquiredUseCase_Factory
    implements Factory<IsMedicalCertificateRquiredUseCase> {
  /**
   * No constructor assigns these public fields, so all three must be set before get(), or get()
   * throws a NullPointerException.
   */
  public Provider<MedicalCertificateRepository> repositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public IsMedicalCertificateRquiredUseCase get() {
    return new IsMedicalCertificateRquiredUseCase(
        repositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
