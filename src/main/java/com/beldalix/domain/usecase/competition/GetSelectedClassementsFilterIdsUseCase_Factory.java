/*
 * Builds GetSelectedClassementsFilterIdsUseCase from three public provider fields. Callers set
 * them directly, as no constructor assigns them.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetSelectedClassementsFilterIdsUseCase_Factory implements Factory<GetSelectedClassementsFilterIdsUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  @Override
  public GetSelectedClassementsFilterIdsUseCase get() {
    // All three fields must be non-null here. Each call yields a new use case.
    return new GetSelectedClassementsFilterIdsUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(),
        filtersRepositoryProvider.get());
  }
}
