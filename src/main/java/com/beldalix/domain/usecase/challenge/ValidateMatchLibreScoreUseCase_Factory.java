/*
 * Creates a new ValidateMatchLibreScoreUseCase per get() call from the challenge repository and
 * the subscribe and observe schedulers. These are read from public provider fields that must be
 * assigned beforehand, or get() throws NullPointerException.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ValidateMatchLibreScoreUseCase_Factory implements Factory<ValidateMatchLibreScoreUseCase> {

  public Provider<ChallengeRepository> challengeRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public ValidateMatchLibreScoreUseCase get() {
    return new ValidateMatchLibreScoreUseCase(challengeRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
