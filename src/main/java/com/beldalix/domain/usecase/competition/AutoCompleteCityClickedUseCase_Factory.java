/*
 * Produces AutoCompleteCityClickedUseCase objects from three stored providers. Building the
 * factory, directly or through create(), only captures the providers. Each get() call resolves
 * them and hands the results to a new use case.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AutoCompleteCityClickedUseCase_Factory implements Factory<AutoCompleteCityClickedUseCase> {
  /**
   * This field and mainSchedulerProvider share the type Provider<Scheduler>, so only their
   * position tells them apart, and a swap would still compile.
   */
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public AutoCompleteCityClickedUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
  }

  @Override
  public AutoCompleteCityClickedUseCase get() {
    // The argument order must follow the use case constructor: io scheduler, then main scheduler,
    // then repository.
    return new AutoCompleteCityClickedUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), competitionRepositoryProvider.get());
  }

  public static AutoCompleteCityClickedUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    return new AutoCompleteCityClickedUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, competitionRepositoryProvider);
  }
}
