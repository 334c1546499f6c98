/*
 * Hands out a new GetCoachsUseCase each time get() runs, built from two schedulers and a club
 * repository. These are read from public provider fields that must be set before the first call.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCoachsUseCase_Factory implements Factory<GetCoachsUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  @Override
  public GetCoachsUseCase get() {
    return new GetCoachsUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }
}
