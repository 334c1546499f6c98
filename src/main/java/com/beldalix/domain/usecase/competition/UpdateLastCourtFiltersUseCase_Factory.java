/*
 * Supplies UpdateLastCourtFiltersUseCase objects from three stored providers: two schedulers and
 * the filters repository. The constructor and create() only hold the providers. Each get() call
 * resolves them and returns a new use case.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateLastCourtFiltersUseCase_Factory implements Factory<UpdateLastCourtFiltersUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public UpdateLastCourtFiltersUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
  }

  @Override
  public UpdateLastCourtFiltersUseCase get() {
    // The io scheduler, then the main scheduler, then the filters repository, in the use case
    // constructor's parameter order.
    return new UpdateLastCourtFiltersUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), filtersRepositoryProvider.get());
  }

  /**
   * The static equivalent of the constructor, with the same parameter order.
   */
  public static UpdateLastCourtFiltersUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    return new UpdateLastCourtFiltersUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, filtersRepositoryProvider);
  }
}
