/*
 * Returns a new RemoveLeisureMatchUseCase from get(), built from the challenge repository and the
 * subscribe and observe schedulers. These come from three public provider fields that callers must
 * assign first.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RemoveLeisureMatchUseCase_Factory implements Factory<RemoveLeisureMatchUseCase> {

  public Provider<ChallengeRepository> challengeRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public RemoveLeisureMatchUseCase get() {
    return new RemoveLeisureMatchUseCase(challengeRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
