/*
 * Supplies ToggleCompetitionFavoriteUseCase objects from four stored providers: the io and main
 * schedulers, the user repository and the competition repository. The constructor and the static
 * create() only record them, so nothing is resolved until get() runs. Each get() call then
 * resolves all four and builds a new use case.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ToggleCompetitionFavoriteUseCase_Factory implements Factory<ToggleCompetitionFavoriteUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * This field is declared before competitionRepositoryProvider, and that relative order is kept
   * in the constructor, in create() and in get().
   */
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public ToggleCompetitionFavoriteUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
  }

  @Override
  public ToggleCompetitionFavoriteUseCase get() {
    // Each call uses new, so two callers never receive the same use case object from this factory.
    return new ToggleCompetitionFavoriteUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get(), competitionRepositoryProvider.get());
  }

  public static ToggleCompetitionFavoriteUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    return new ToggleCompetitionFavoriteUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, userRepositoryProvider, competitionRepositoryProvider);
  }
}
