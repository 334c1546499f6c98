/*
 * Produces a new CancelLeisureMatchUseCase whenever get() runs, pulling the challenge repository
 * and both schedulers from providers fixed at construction. create() is a static shortcut to the
 * same constructor and caches nothing, so each call gives a separate factory.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CancelLeisureMatchUseCase_Factory implements Factory<CancelLeisureMatchUseCase> {
  public final Provider<ChallengeRepository> challengeRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public CancelLeisureMatchUseCase_Factory(Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.challengeRepositoryProvider = challengeRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public CancelLeisureMatchUseCase get() {
    // Each provider is asked for a value on every call, in the order repository, subscribe
    // scheduler, observe scheduler, which matches the use case constructor's parameter order.
    return new CancelLeisureMatchUseCase(
        challengeRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  public static CancelLeisureMatchUseCase_Factory create(
      Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new CancelLeisureMatchUseCase_Factory(challengeRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
