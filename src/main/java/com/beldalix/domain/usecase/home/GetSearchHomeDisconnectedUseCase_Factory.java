package com.beldalix.domain.usecase.home;

import com.beldalix.domain.repository.home.HomeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for GetSearchHomeDisconnectedUseCase. No caching, so each get() returns a new
 * instance.
 */
public final class GetSearchHomeDisconnectedUseCase_Factory implements Factory<GetSearchHomeDisconnectedUseCase> {
  public final Provider<HomeRepository> repositoryProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public GetSearchHomeDisconnectedUseCase_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Providers are resolved in constructor order: repository, then the two schedulers. Both
   * schedulers have the same type, so a swap would not be caught at compile time.
   */
  @Override
  public GetSearchHomeDisconnectedUseCase get() {
    return new GetSearchHomeDisconnectedUseCase(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Builds the factory only; no provider is called here.
   */
  public static GetSearchHomeDisconnectedUseCase_Factory create(
      Provider<HomeRepository> repositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetSearchHomeDisconnectedUseCase_Factory(repositoryProvider, schedulerProvider, secondSchedulerProvider);
  }
}
