/*
 * Dagger factory for GetSearchHomeDisconnectedUseCase. The three providers are fixed at
 * construction, and get() resolves them in order to build a new use case each time.
 */
package com.beldalix.domain.usecase.home;

import com.beldalix.domain.repository.home.HomeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetSearchHomeDisconnectedUseCase_Factory implements Factory<GetSearchHomeDisconnectedUseCase> {
  public final Provider<HomeRepository> repositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetSearchHomeDisconnectedUseCase_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * Repository, worker scheduler and UI scheduler go to the use case in that order. Both
   * schedulers have the type Scheduler, so a swap would still compile.
   */
  @Override
  public GetSearchHomeDisconnectedUseCase get() {
    return new GetSearchHomeDisconnectedUseCase(repositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Forwards to the constructor unchanged.
   */
  public static GetSearchHomeDisconnectedUseCase_Factory create(
      Provider<HomeRepository> repositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new GetSearchHomeDisconnectedUseCase_Factory(repositoryProvider, workerProvider, uiProvider);
  }
}
