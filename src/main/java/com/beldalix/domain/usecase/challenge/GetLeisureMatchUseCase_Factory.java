/*
 * Supplies a new GetLeisureMatchUseCase on each get() call, made from a challenge repository and
 * two schedulers obtained from the providers stored at construction.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLeisureMatchUseCase_Factory implements Factory<GetLeisureMatchUseCase> {
  public final Provider<ChallengeRepository> challengeRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * The constructor only stores the providers and calls none of them, so nothing is resolved until
   * get(). A provider that fails will fail inside get().
   */
  public GetLeisureMatchUseCase_Factory(Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.challengeRepositoryProvider = challengeRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetLeisureMatchUseCase get() {
    return new GetLeisureMatchUseCase(
        challengeRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  /**
   * Static entry point that forwards its providers unchanged to the constructor.
   */
  public static GetLeisureMatchUseCase_Factory create(
      Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetLeisureMatchUseCase_Factory(challengeRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
