/*
 * Builds IsPpinoMemberOfTheClubUseCase instances from two scheduler providers and a ClubRepository
 * provider.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsPpinoMemberOfTheClubUseCase_Factory implements Factory<IsPpinoMemberOfTheClubUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Passes the subscribe scheduler, the observe scheduler and the repository in that order, and
   * creates a new instance on every call. All three fields must be assigned before use.
   */
  @Override
  public IsPpinoMemberOfTheClubUseCase get() {
    return new IsPpinoMemberOfTheClubUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }
}
