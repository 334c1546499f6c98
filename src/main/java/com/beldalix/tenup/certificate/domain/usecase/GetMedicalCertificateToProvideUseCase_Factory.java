/*
 * Builds GetMedicalCertificateToProvideUseCase instances from a certificate repository plus a
 * subscribe Scheduler and an observe Scheduler. The constructor or the static create() stores
 * three providers, and each get() queries all three to construct a new use case.
 */
package com.beldalix.tenup.certificate.domain.usecase;

import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMedicalCertificateToProvideUseCase_Factory
    implements Factory<GetMedicalCertificateToProvideUseCase> {
  public final Provider<MedicalCertificateRepository> repositoryProvider;

  /**
   * Both scheduler providers have the same type, so only the order of the constructor's arguments
   * decides which is used for subscribing and which for observing; swapping the arguments silently
   * swaps the roles.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetMedicalCertificateToProvideUseCase_Factory(
      Provider<MedicalCertificateRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetMedicalCertificateToProvideUseCase get() {
    // The arguments go to the use case in repository, subscribe, observe order.
    return new GetMedicalCertificateToProvideUseCase(
        repositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetMedicalCertificateToProvideUseCase_Factory create(
      Provider<MedicalCertificateRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetMedicalCertificateToProvideUseCase_Factory(
        repositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
