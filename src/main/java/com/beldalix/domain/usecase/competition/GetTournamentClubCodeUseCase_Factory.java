/*
 * Supplies GetTournamentClubCodeUseCase objects from three stored providers, with the competition
 * repository placed before the io and main schedulers. The constructor and create() only store
 * them. Each get() call resolves all three and builds a new use case.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTournamentClubCodeUseCase_Factory implements Factory<GetTournamentClubCodeUseCase> {
  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  /**
   * This field shares its type with mainSchedulerProvider, so the compiler would not catch a swap
   * in either the constructor or get().
   */
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public GetTournamentClubCodeUseCase_Factory(
      Provider<CompetitionRepository> competitionRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.competitionRepositoryProvider = competitionRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetTournamentClubCodeUseCase get() {
    // Repository first, then io scheduler, then main scheduler, as the use case constructor
    // expects.
    return new GetTournamentClubCodeUseCase(competitionRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static GetTournamentClubCodeUseCase_Factory create(
      Provider<CompetitionRepository> competitionRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new GetTournamentClubCodeUseCase_Factory(competitionRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
