/*
 * Supplies GetDataHomeConnectedUseCase objects to Dagger. The constructor, or the static create
 * shortcut, keeps a HomeRepository provider and two Scheduler providers in final fields. Each
 * get() call reads all three and constructs a new use case, with nothing cached between calls.
 */
package com.beldalix.domain.usecase.home;

import com.beldalix.domain.repository.home.HomeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetDataHomeConnectedUseCase_Factory implements Factory<GetDataHomeConnectedUseCase> {
  public final Provider<HomeRepository> repositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetDataHomeConnectedUseCase_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * The two Scheduler providers share one type, so the compiler does not check their order; keep it
   * in step with the use case constructor.
   */
  @Override
  public GetDataHomeConnectedUseCase get() {
    return new GetDataHomeConnectedUseCase(repositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Uses the same argument order as the constructor and calls it directly, adding no checks of its
   * own.
   */
  public static GetDataHomeConnectedUseCase_Factory create(
      Provider<HomeRepository> repositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new GetDataHomeConnectedUseCase_Factory(repositoryProvider, workerProvider, uiProvider);
  }
}
