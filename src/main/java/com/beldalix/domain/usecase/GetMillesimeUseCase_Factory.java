/*
 * Builds GetMillesimeUseCase objects for Dagger from two schedulers and a LicenceRepository. The
 * constructor or create() fixes the providers. get() resolves all three on every call in
 * scheduler-first order.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMillesimeUseCase_Factory implements Factory<GetMillesimeUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public GetMillesimeUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<LicenceRepository> licenceRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.licenceRepositoryProvider = licenceRepositoryProvider;
  }

  @Override
  public GetMillesimeUseCase get() {
    // Constructs a fresh use case per call. The subscribe and observe schedulers are told apart
    // only by position, since they share a type.
    return new GetMillesimeUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), licenceRepositoryProvider.get());
  }

  /**
   * Static creation path that forwards to the constructor unchanged, without checking for null
   * providers.
   */
  public static GetMillesimeUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<LicenceRepository> licenceRepositoryProvider) {
    return new GetMillesimeUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, licenceRepositoryProvider);
  }
}
