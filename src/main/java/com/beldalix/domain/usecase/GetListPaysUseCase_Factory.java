/*
 * Builds GetListPaysUseCase objects for Dagger from a LicenceRepository and two schedulers. The
 * constructor or create() captures the providers. get() then resolves each one per call and passes
 * them in repository, subscribe, observe order.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetListPaysUseCase_Factory implements Factory<GetListPaysUseCase> {
  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetListPaysUseCase_Factory(Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.licenceRepositoryProvider = licenceRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetListPaysUseCase get() {
    // A new use case is returned each call. Because both schedulers share one type, their order
    // here is enforced only by position.
    return new GetListPaysUseCase(licenceRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Static entry point forwarding to the constructor without validation, so null providers fail
   * only when get() runs.
   */
  public static GetListPaysUseCase_Factory create(
      Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetListPaysUseCase_Factory(licenceRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
