/*
 * Builds GetTournamentRegistrationUseCase from four public provider fields: two schedulers plus
 * the competition and user repositories. All four must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTournamentRegistrationUseCase_Factory implements Factory<GetTournamentRegistrationUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  @Override
  public GetTournamentRegistrationUseCase get() {
    // Each call resolves the four providers in field order and builds a new use case.
    return new GetTournamentRegistrationUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(),
        competitionRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
