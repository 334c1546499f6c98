/*
 * Builds GetUserLastPracticeRankLabelUseCase from a GetUserPracticeRankingUseCase provider and two
 * scheduler providers, read fresh on each get().
 */
package com.beldalix.domain.usecase.statistics;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserLastPracticeRankLabelUseCase_Factory implements Factory<GetUserLastPracticeRankLabelUseCase> {
  public Provider<GetUserPracticeRankingUseCase> userPracticeRankingUseCaseProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetUserLastPracticeRankLabelUseCase get() {
    // No constructor sets the three public fields, so callers must assign them before this call.
    return new GetUserLastPracticeRankLabelUseCase(userPracticeRankingUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
