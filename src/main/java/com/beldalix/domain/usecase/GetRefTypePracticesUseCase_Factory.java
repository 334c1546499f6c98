/*
 * Supplies GetRefTypePracticesUseCase instances. The three providers are fixed in final fields at
 * construction, and every get() call asks each one for a value and constructs a new use case, so
 * this class keeps no created instance.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetRefTypePracticesUseCase_Factory implements Factory<GetRefTypePracticesUseCase> {
  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Stores the providers without resolving them; nothing is fetched from them until get() runs.
   */
  public GetRefTypePracticesUseCase_Factory(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public GetRefTypePracticesUseCase get() {
    // Keep workerProvider before uiProvider. Both are Scheduler, so a swap would
    // not fail compilation.
    return new GetRefTypePracticesUseCase(filtersRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static GetRefTypePracticesUseCase_Factory create(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    return new GetRefTypePracticesUseCase_Factory(filtersRepositoryProvider, workerProvider, uiProvider);
  }
}
