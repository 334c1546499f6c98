/*
 * Builds CountCompetitionResultsUseCase from five public provider fields, which callers must
 * assign because the class declares no constructor. get() resolves all five, including a
 * GetUserUseCase, and passes them to a new use case.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CountCompetitionResultsUseCase_Factory implements Factory<CountCompetitionResultsUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  @Override
  public CountCompetitionResultsUseCase get() {
    // The order matters: the two schedulers, then the competition repository, then the filters
    // repository, and finally the GetUserUseCase.
    return new CountCompetitionResultsUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(),
        competitionRepositoryProvider.get(), filtersRepositoryProvider.get(), getUserUseCaseProvider.get());
  }
}
