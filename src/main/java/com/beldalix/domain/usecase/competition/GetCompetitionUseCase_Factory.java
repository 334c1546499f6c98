/*
 * Supplies GetCompetitionUseCase objects from three stored providers: io scheduler, main scheduler
 * and competition repository. Building the factory, directly or through create(), resolves
 * nothing. Each get() call resolves all three and returns a new use case.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCompetitionUseCase_Factory implements Factory<GetCompetitionUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public GetCompetitionUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
  }

  @Override
  public GetCompetitionUseCase get() {
    // A fresh use case is made per call. The repository provider is queried last, after both
    // scheduler providers.
    return new GetCompetitionUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), competitionRepositoryProvider.get());
  }

  /**
   * Identical to calling the constructor, with the same argument order.
   */
  public static GetCompetitionUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    return new GetCompetitionUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, competitionRepositoryProvider);
  }
}
