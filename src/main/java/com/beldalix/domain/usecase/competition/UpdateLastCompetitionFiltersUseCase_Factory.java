/*
 * Builds UpdateLastCompetitionFiltersUseCase from three public provider fields. The class has no
 * constructor, so callers must assign them before calling get().
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateLastCompetitionFiltersUseCase_Factory implements Factory<UpdateLastCompetitionFiltersUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  @Override
  public UpdateLastCompetitionFiltersUseCase get() {
    // The schedulers come first and the filters repository last, and each call makes a new use
    // case.
    return new UpdateLastCompetitionFiltersUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(),
        filtersRepositoryProvider.get());
  }
}
