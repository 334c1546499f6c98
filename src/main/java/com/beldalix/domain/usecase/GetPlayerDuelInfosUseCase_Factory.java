/*
 * Builds GetPlayerDuelInfosUseCase objects for Dagger by combining three other use cases
 * (GetPlayerByIdCrmUseCase, GetPlayerProfileUseCase and GetUserTopPerfByIdCrm) with two
 * schedulers, all held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.usecase.profile.GetPlayerProfileUseCase;
import com.beldalix.domain.usecase.statistics.GetUserTopPerfByIdCrm;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayerDuelInfosUseCase_Factory implements Factory<GetPlayerDuelInfosUseCase> {
  public Provider<GetPlayerByIdCrmUseCase> getPlayerByIdCrmUseCaseProvider;

  public Provider<GetPlayerProfileUseCase> getPlayerProfileUseCaseProvider;

  public Provider<GetUserTopPerfByIdCrm> getUserTopPerfByIdCrmProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetPlayerDuelInfosUseCase get() {
    // All five fields must be assigned before this call. Each nested use case is requested from
    // its provider every time, so sharing between calls depends on their own bindings.
    return new GetPlayerDuelInfosUseCase(getPlayerByIdCrmUseCaseProvider.get(), getPlayerProfileUseCaseProvider.get(), getUserTopPerfByIdCrmProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
