/*
 * Builds a new GetPlayerUseCase on each get() from three use case providers, for the user, the
 * user profile and match ranking eligibility, plus the io and main schedulers. The five public
 * fields have no constructor, so every one must be assigned before get(), or the call throws
 * NullPointerException.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayerUseCase_Factory implements Factory<GetPlayerUseCase> {
  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  public Provider<IsEligibleMatchRankingUseCase> isEligibleMatchRankingUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetPlayerUseCase get() {
    return new GetPlayerUseCase(getUserUseCaseProvider.get(), getUserProfileUseCaseProvider.get(), isEligibleMatchRankingUseCaseProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
