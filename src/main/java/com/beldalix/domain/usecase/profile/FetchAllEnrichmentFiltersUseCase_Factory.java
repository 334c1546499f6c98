/*
 * Builds a new FetchAllEnrichmentFiltersUseCase on each get() from the filters repository provider
 * and two scheduler providers. No constructor sets these public fields, so each must be assigned
 * first, or get() throws NullPointerException.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class FetchAllEnrichmentFiltersUseCase_Factory implements Factory<FetchAllEnrichmentFiltersUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public FetchAllEnrichmentFiltersUseCase get() {
    return new FetchAllEnrichmentFiltersUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
