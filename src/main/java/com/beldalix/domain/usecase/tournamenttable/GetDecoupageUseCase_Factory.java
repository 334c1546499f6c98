/*
 * Supplies GetDecoupageUseCase to Dagger, storing two scheduler providers and a competition
 * repository provider and resolving them only when get() runs. Its dependencies and their order
 * are the same as in the PDF URL decoupage factory.
 */
package com.beldalix.domain.usecase.tournamenttable;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetDecoupageUseCase_Factory implements Factory<GetDecoupageUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public GetDecoupageUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
  }

  @Override
  public GetDecoupageUseCase get() {
    // Builds a new use case per call. Arguments are evaluated left to right, so if the repository
    // provider throws, the schedulers already fetched are dropped and the exception propagates.
    return new GetDecoupageUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), competitionRepositoryProvider.get());
  }

  public static GetDecoupageUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    return new GetDecoupageUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, competitionRepositoryProvider);
  }
}
