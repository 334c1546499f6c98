package com.beldalix.domain.usecase.licence;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for GetUrlPaymentLicenceUseCase with final providers, fixed once built. Each
 * get() makes a new use case.
 */
public final class GetUrlPaymentLicenceUseCase_Factory implements Factory<GetUrlPaymentLicenceUseCase> {
  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public GetUrlPaymentLicenceUseCase_Factory(Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.licenceRepositoryProvider = licenceRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Resolves the repository, then the first and second scheduler. The schedulers share a type, so
   * their order is kept only by position.
   */
  @Override
  public GetUrlPaymentLicenceUseCase get() {
    return new GetUrlPaymentLicenceUseCase(licenceRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Wraps the providers without calling them.
   */
  public static GetUrlPaymentLicenceUseCase_Factory create(
      Provider<LicenceRepository> licenceRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetUrlPaymentLicenceUseCase_Factory(licenceRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }
}
