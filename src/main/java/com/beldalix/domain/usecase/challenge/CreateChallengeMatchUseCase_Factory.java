/*
 * Builds a new CreateChallengeMatchUseCase per get() call from three public providers. There is no
 * constructor, so all three fields must be assigned before get(), or dereferencing a null provider
 * throws NullPointerException.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CreateChallengeMatchUseCase_Factory implements Factory<CreateChallengeMatchUseCase> {

  public Provider<ChallengeRepository> challengeRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public CreateChallengeMatchUseCase get() {
    return new CreateChallengeMatchUseCase(challengeRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
