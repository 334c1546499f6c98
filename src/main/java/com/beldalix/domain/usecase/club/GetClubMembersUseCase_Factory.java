/*
 * Creates a new GetClubMembersUseCase on each get() call from two schedulers and the user and club
 * repositories. These come from providers held in final fields set by the constructor or create().
 * The two scheduler providers share a type, so only their position separates the subscribing
 * scheduler from the observing one.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for GetClubMembersUseCase. Note that the user repository comes before the club
 * repository.
 */
public final class GetClubMembersUseCase_Factory implements Factory<GetClubMembersUseCase> {

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  public GetClubMembersUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  @Override
  public GetClubMembersUseCase get() {
    // Each of the four providers is queried once per call, in parameter order. Nothing is cached,
    // so every call returns a distinct use case.
    return new GetClubMembersUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), userRepositoryProvider.get(), clubRepositoryProvider.get());
  }

  public static GetClubMembersUseCase_Factory create(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    // Only forwards to the constructor.
    return new GetClubMembersUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, userRepositoryProvider, clubRepositoryProvider);
  }
}
