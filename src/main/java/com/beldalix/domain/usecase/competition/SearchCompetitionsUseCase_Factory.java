/*
 * Builds SearchCompetitionsUseCase from six public provider fields: two schedulers, two
 * repositories, and two other use cases, GetUserUseCase and GetUserProfileUseCase. No constructor
 * assigns them, so every field must be set before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchCompetitionsUseCase_Factory implements Factory<SearchCompetitionsUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  @Override
  public SearchCompetitionsUseCase get() {
    // The order matters: the GetUserUseCase sits between the competition and filters repositories,
    // and the profile use case comes last.
    return new SearchCompetitionsUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), competitionRepositoryProvider.get(),
        getUserUseCaseProvider.get(), filtersRepositoryProvider.get(), getUserProfileUseCaseProvider.get());
  }
}
