/*
 * Supplies GetRefProficienciesUseCase instances: the constructor or create stores a
 * FiltersRepository provider and two Scheduler providers in final fields, and each get() call
 * resolves all three and builds a new use case from them.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetRefProficienciesUseCase_Factory implements Factory<GetRefProficienciesUseCase> {
  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetRefProficienciesUseCase_Factory(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public GetRefProficienciesUseCase get() {
    // Arguments follow the constructor order: repository, worker, ui. Both Scheduler providers
    // share a type, so the compiler would not catch a swap of the last two.
    return new GetRefProficienciesUseCase(filtersRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks of its own.
   */
  public static GetRefProficienciesUseCase_Factory create(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    return new GetRefProficienciesUseCase_Factory(filtersRepositoryProvider, workerProvider, uiProvider);
  }
}
