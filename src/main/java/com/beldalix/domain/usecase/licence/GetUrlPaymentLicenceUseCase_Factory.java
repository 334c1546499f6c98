/*
 * Dagger factory for GetUrlPaymentLicenceUseCase. Its constructor, or the equivalent static
 * create, stores a LicenceRepository provider and worker and UI Scheduler providers in final
 * fields. Each get() turns them into a newly constructed use case, and the factory holds no other
 * state.
 */
package com.beldalix.domain.usecase.licence;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUrlPaymentLicenceUseCase_Factory implements Factory<GetUrlPaymentLicenceUseCase> {
  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetUrlPaymentLicenceUseCase_Factory(Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.licenceRepositoryProvider = licenceRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * Resolves the repository, then the worker and UI schedulers. The schedulers share a type, so
   * the compiler does not check their order.
   */
  @Override
  public GetUrlPaymentLicenceUseCase get() {
    return new GetUrlPaymentLicenceUseCase(licenceRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static form of the constructor that passes the providers on in the same order, so callers must
   * keep worker before UI.
   */
  public static GetUrlPaymentLicenceUseCase_Factory create(
      Provider<LicenceRepository> licenceRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new GetUrlPaymentLicenceUseCase_Factory(licenceRepositoryProvider, workerProvider, uiProvider);
  }
}
