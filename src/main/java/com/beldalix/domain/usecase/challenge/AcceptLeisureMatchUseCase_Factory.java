/*
 * Creates a new AcceptLeisureMatchUseCase on every get() call. It feeds the use case one value
 * pulled from each of three providers, which are set once through the constructor or create() and
 * then held in final fields.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AcceptLeisureMatchUseCase_Factory implements Factory<AcceptLeisureMatchUseCase> {
  public final Provider<ChallengeRepository> challengeRepositoryProvider;

  /**
   * Both scheduler providers have the same type, so passing them to the constructor or create() in
   * swapped order is not rejected. The use case would then receive the two schedulers the wrong
   * way round.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public AcceptLeisureMatchUseCase_Factory(Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.challengeRepositoryProvider = challengeRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public AcceptLeisureMatchUseCase get() {
    return new AcceptLeisureMatchUseCase(
        challengeRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  public static AcceptLeisureMatchUseCase_Factory create(
      Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new AcceptLeisureMatchUseCase_Factory(challengeRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
