/*
 * Creates GetCourtFiltersUseCase objects for Dagger from two scheduler providers and a filters
 * repository provider. Here the schedulers come first and the repository last, in every signature,
 * matching this use case's constructor.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCourtFiltersUseCase_Factory implements Factory<GetCourtFiltersUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public GetCourtFiltersUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
  }

  @Override
  public GetCourtFiltersUseCase get() {
    // Every call asks each provider again and constructs a new use case, so any sharing of the
    // repository or schedulers depends on how those providers were bound.
    return new GetCourtFiltersUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get());
  }

  public static GetCourtFiltersUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    return new GetCourtFiltersUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, filtersRepositoryProvider);
  }
}
