package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The fields are public and must be assigned before get(). Note that the user repository comes
 * before the club repository.
 */
public final class GetClubMembersUseCase_Factory implements Factory<GetClubMembersUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  @Override
  public GetClubMembersUseCase get() {
    // Each call builds a new instance. A null provider field throws NullPointerException.
    return new GetClubMembersUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), userRepositoryProvider.get(), clubRepositoryProvider.get());
  }
}
