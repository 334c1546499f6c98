/*
 * Builds GetTournamentRegistrationsUseCase from four public provider fields, with no constructor
 * to set them. The two schedulers and both repositories must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTournamentRegistrationsUseCase_Factory implements Factory<GetTournamentRegistrationsUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  @Override
  public GetTournamentRegistrationsUseCase get() {
    // Returns a new use case on each call. The competition repository comes before the user
    // repository in the argument list.
    return new GetTournamentRegistrationsUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(),
        competitionRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
