/*
 * Builds GetUserRankingSimulationUseCase instances from three Provider fields. The constructor or
 * the static create method stores the providers. Each get() call then asks every provider for a
 * value and passes the three values to the use case constructor.
 */
package com.beldalix.domain.usecase.rankingsimulation;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserRankingSimulationUseCase_Factory implements Factory<GetUserRankingSimulationUseCase> {
  public final Provider<StatsRepository> statsRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetUserRankingSimulationUseCase_Factory(Provider<StatsRepository> statsRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.statsRepositoryProvider = statsRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetUserRankingSimulationUseCase get() {
    // Both scheduler providers have the same type, so swapping subscribe and observe here would
    // still compile but would hand each scheduler to the wrong parameter. A new use case is built
    // on every call.
    return new GetUserRankingSimulationUseCase(statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetUserRankingSimulationUseCase_Factory create(
      Provider<StatsRepository> statsRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetUserRankingSimulationUseCase_Factory(statsRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
