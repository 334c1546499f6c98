/*
 * Constructs a new RespondLeisureMatchScoreUseCase every time get() is called. It uses a challenge
 * repository and two schedulers taken from providers that the constructor or create() fixes in
 * final fields.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RespondLeisureMatchScoreUseCase_Factory implements Factory<RespondLeisureMatchScoreUseCase> {
  public final Provider<ChallengeRepository> challengeRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Paired with the subscribe scheduler provider above. Both have the same type, so their position
   * in the constructor and create() is the only thing telling them apart.
   */
  public final Provider<Scheduler> observeSchedulerProvider;

  public RespondLeisureMatchScoreUseCase_Factory(Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.challengeRepositoryProvider = challengeRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public RespondLeisureMatchScoreUseCase get() {
    return new RespondLeisureMatchScoreUseCase(
        challengeRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Does nothing beyond calling the constructor, so two calls with the same providers give two
   * distinct factories.
   */
  public static RespondLeisureMatchScoreUseCase_Factory create(
      Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new RespondLeisureMatchScoreUseCase_Factory(challengeRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
