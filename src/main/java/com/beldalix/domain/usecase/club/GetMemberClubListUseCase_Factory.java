/*
 * Builds GetMemberClubListUseCase instances from a ClubRepository provider and two scheduler
 * providers.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMemberClubListUseCase_Factory implements Factory<GetMemberClubListUseCase> {
  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  /**
   * The repository is passed before the two schedulers here. Each call builds a fresh instance and
   * needs all three fields assigned beforehand.
   */
  @Override
  public GetMemberClubListUseCase get() {
    return new GetMemberClubListUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
