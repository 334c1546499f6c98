/*
 * Makes a new IsFirstChallengeValidationUseCase on each get() call. No constructor sets its three
 * public provider fields, so they must be assigned before get() runs or a NullPointerException
 * results.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsFirstChallengeValidationUseCase_Factory implements Factory<IsFirstChallengeValidationUseCase> {

  public Provider<ChallengeRepository> challengeRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public IsFirstChallengeValidationUseCase get() {
    return new IsFirstChallengeValidationUseCase(challengeRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
