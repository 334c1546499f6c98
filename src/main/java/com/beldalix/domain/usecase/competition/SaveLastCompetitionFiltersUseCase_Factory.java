/*
 * Builds SaveLastCompetitionFiltersUseCase from three public provider fields. Nothing in the class
 * sets them, so each must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveLastCompetitionFiltersUseCase_Factory implements Factory<SaveLastCompetitionFiltersUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  @Override
  public SaveLastCompetitionFiltersUseCase get() {
    // Returns a new use case per call, with the filters repository last.
    return new SaveLastCompetitionFiltersUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(),
        filtersRepositoryProvider.get());
  }
}
