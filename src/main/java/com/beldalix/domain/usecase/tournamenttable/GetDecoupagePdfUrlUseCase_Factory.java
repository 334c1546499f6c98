/*
 * Creates GetDecoupagePdfUrlUseCase objects for Dagger from two scheduler providers and a
 * competition repository provider. As in the other decoupage factory, the schedulers come first in
 * every signature and the repository last.
 */
package com.beldalix.domain.usecase.tournamenttable;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetDecoupagePdfUrlUseCase_Factory implements Factory<GetDecoupagePdfUrlUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public GetDecoupagePdfUrlUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
  }

  @Override
  public GetDecoupagePdfUrlUseCase get() {
    // Each call resolves the three providers and returns a new use case. The first two arguments
    // are both Scheduler, so only convention, not the type system, keeps their order right.
    return new GetDecoupagePdfUrlUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), competitionRepositoryProvider.get());
  }

  public static GetDecoupagePdfUrlUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    return new GetDecoupagePdfUrlUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, competitionRepositoryProvider);
  }
}
