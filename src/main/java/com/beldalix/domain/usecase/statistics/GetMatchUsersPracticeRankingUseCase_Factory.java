/*
 * Builds GetMatchUsersPracticeRankingUseCase, which depends on another use case,
 * GetUserPracticeRankingUseCase, plus two schedulers. The providers arrive through the constructor
 * or create() and stay in final fields. get() reads all three and builds a new instance.
 */
package com.beldalix.domain.usecase.statistics;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMatchUsersPracticeRankingUseCase_Factory implements Factory<GetMatchUsersPracticeRankingUseCase> {
  /**
   * This provider yields a use case rather than a repository;
   * GetUserPracticeRankingUseCase_Factory in this package is one Provider of that type.
   */
  public final Provider<GetUserPracticeRankingUseCase> userPracticeRankingUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetMatchUsersPracticeRankingUseCase_Factory(
      Provider<GetUserPracticeRankingUseCase> userPracticeRankingUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userPracticeRankingUseCaseProvider = userPracticeRankingUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetMatchUsersPracticeRankingUseCase get() {
    // Each call asks the providers again, so two calls can receive distinct dependencies if the
    // providers hand out new objects.
    return new GetMatchUsersPracticeRankingUseCase(userPracticeRankingUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetMatchUsersPracticeRankingUseCase_Factory create(
      Provider<GetUserPracticeRankingUseCase> userPracticeRankingUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetMatchUsersPracticeRankingUseCase_Factory(userPracticeRankingUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
