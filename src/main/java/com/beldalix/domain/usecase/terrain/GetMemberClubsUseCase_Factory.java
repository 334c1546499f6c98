/*
 * Produces GetMemberClubsUseCase objects for Dagger, combining a club repository, a user
 * repository and two schedulers. The constructor keeps the four providers unresolved, and get()
 * resolves them in field order and hands the results to a new use case. create() is a static
 * shortcut to that constructor with the same argument order.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMemberClubsUseCase_Factory implements Factory<GetMemberClubsUseCase> {
  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetMemberClubsUseCase_Factory(Provider<ClubRepository> clubRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetMemberClubsUseCase get() {
    // A new use case is built per call. If any provider is null or its get() throws, the exception
    // leaves this method and no use case is returned.
    return new GetMemberClubsUseCase(clubRepositoryProvider.get(), userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetMemberClubsUseCase_Factory create(
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetMemberClubsUseCase_Factory(clubRepositoryProvider, userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
