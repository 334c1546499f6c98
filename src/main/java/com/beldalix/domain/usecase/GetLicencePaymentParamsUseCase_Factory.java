/*
 * Builds GetLicencePaymentParamsUseCase objects for Dagger by combining two schedulers, a
 * LicenceRepository, and the GetMillesimeUseCase and GetUserUseCase use cases.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLicencePaymentParamsUseCase_Factory implements Factory<GetLicencePaymentParamsUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<GetMillesimeUseCase> getMillesimeUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  @Override
  public GetLicencePaymentParamsUseCase get() {
    // All five public fields must be assigned first. The nested use cases are requested from their
    // providers on every call, in constructor order with the schedulers first.
    return new GetLicencePaymentParamsUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), licenceRepositoryProvider.get(), getMillesimeUseCaseProvider.get(), getUserUseCaseProvider.get());
  }
}
