/*
 * Supplies GetTypesPracticeUseCase instances: a FiltersRepository provider and two Scheduler
 * providers are captured once, then each get() call resolves them and builds a new use case.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTypesPracticeUseCase_Factory implements Factory<GetTypesPracticeUseCase> {
  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Keeps the providers unresolved, so each get() receives whatever they supply at that moment.
   */
  public GetTypesPracticeUseCase_Factory(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public GetTypesPracticeUseCase get() {
    // worker precedes ui. Both are Scheduler, so only this line fixes their order; the compiler
    // does not.
    return new GetTypesPracticeUseCase(filtersRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static GetTypesPracticeUseCase_Factory create(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    return new GetTypesPracticeUseCase_Factory(filtersRepositoryProvider, workerProvider, uiProvider);
  }
}
