/*
 * Produces PayLicenseUseCase objects. Providers for two schedulers, the licence repository and the
 * user use case are fixed at construction. Each get() asks every provider for a value and builds a
 * new use case from those values.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PayLicenseUseCase_Factory implements Factory<PayLicenseUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public PayLicenseUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.licenceRepositoryProvider = licenceRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PayLicenseUseCase get() {
    // Arguments follow the constructor's order, with the io scheduler before the main one.
    return new PayLicenseUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), licenceRepositoryProvider.get(), getUserUseCaseProvider.get());
  }

  /**
   * Equivalent to the constructor, with no checks or caching. Each call yields a separate factory
   * that holds the same provider references.
   */
  public static PayLicenseUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new PayLicenseUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, licenceRepositoryProvider, getUserUseCaseProvider);
  }
}
