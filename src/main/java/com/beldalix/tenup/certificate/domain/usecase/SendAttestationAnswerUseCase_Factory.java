/*
 * Assembles SendAttestationAnswerUseCase from a certificate repository and a pair of Schedulers.
 * The providers are fixed at construction, through the constructor or create(), and get() resolves
 * them anew each time to build a separate use case.
 */
package com.beldalix.tenup.certificate.domain.usecase;

import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SendAttestationAnswerUseCase_Factory
    implements Factory<SendAttestationAnswerUseCase> {
  public final Provider<MedicalCertificateRepository> repositoryProvider;

  /**
   * The subscribe scheduler comes before the observe scheduler everywhere in this class; callers
   * must keep that order so the two roles stay apart.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public SendAttestationAnswerUseCase_Factory(
      Provider<MedicalCertificateRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public SendAttestationAnswerUseCase get() {
    // This makes three provider lookups per call, one for each constructor argument.
    return new SendAttestationAnswerUseCase(
        repositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Returns a new factory each time and caches nothing.
   */
  public static SendAttestationAnswerUseCase_Factory create(
      Provider<MedicalCertificateRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new SendAttestationAnswerUseCase_Factory(
        repositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
