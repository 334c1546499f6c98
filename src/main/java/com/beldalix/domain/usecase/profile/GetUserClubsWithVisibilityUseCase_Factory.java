/*
 * Builds a GetUserClubsWithVisibilityUseCase from five providers: a user repository, a club
 * repository, the search-visibility use case and two schedulers. The constructor and the static
 * create method only store the providers. Nothing is resolved until get() runs, which asks each
 * provider once and hands the results to a new use case.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserClubsWithVisibilityUseCase_Factory implements Factory<GetUserClubsWithVisibilityUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<GetSearchVisibilityUseCase> searchVisibilityUseCaseProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * Stores the providers unchanged; resolving them here instead of in get() would tie one set of
   * dependencies to every instance the factory produces.
   */
  public GetUserClubsWithVisibilityUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetSearchVisibilityUseCase> searchVisibilityUseCaseProvider,
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.searchVisibilityUseCaseProvider = searchVisibilityUseCaseProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetUserClubsWithVisibilityUseCase get() {
    // Argument order follows the use case constructor: user repository, visibility use case, club
    // repository, subscribe scheduler, observe scheduler. The two Scheduler arguments could be
    // swapped without a compile error.
    return new GetUserClubsWithVisibilityUseCase(userRepositoryProvider.get(), searchVisibilityUseCaseProvider.get(), clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetUserClubsWithVisibilityUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetSearchVisibilityUseCase> searchVisibilityUseCaseProvider,
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetUserClubsWithVisibilityUseCase_Factory(userRepositoryProvider, searchVisibilityUseCaseProvider, clubRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
