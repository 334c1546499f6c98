/*
 * Builds GetUserPracticeRankingUseCase from a StatsRepository provider and two scheduler
 * providers. The providers are supplied once, to the constructor or to create(), and kept in final
 * fields. get() then reads each one and constructs a new use case.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserPracticeRankingUseCase_Factory implements Factory<GetUserPracticeRankingUseCase> {
  public final Provider<StatsRepository> statsRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetUserPracticeRankingUseCase_Factory(Provider<StatsRepository> statsRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.statsRepositoryProvider = statsRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetUserPracticeRankingUseCase get() {
    // GetMatchUsersPracticeRankingUseCase_Factory and GetUserLastPracticeRankLabelUseCase_Factory
    // both hold a Provider of the type built here, and this class is one such Provider. A fresh
    // instance results from every call.
    return new GetUserPracticeRankingUseCase(statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetUserPracticeRankingUseCase_Factory create(
      Provider<StatsRepository> statsRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetUserPracticeRankingUseCase_Factory(statsRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
