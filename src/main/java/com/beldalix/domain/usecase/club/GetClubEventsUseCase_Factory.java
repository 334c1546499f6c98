/*
 * Produces a new GetClubEventsUseCase per get() call. Here the club repository comes before the
 * two schedulers, and all three public provider fields must be set before use.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubEventsUseCase_Factory implements Factory<GetClubEventsUseCase> {

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetClubEventsUseCase get() {
    return new GetClubEventsUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
