/*
 * Supplies a new GetClubMessages instance on each get() call, built from the subscribe and observe
 * schedulers and a club repository. All three are taken from providers kept in final fields.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubMessages_Factory implements Factory<GetClubMessages> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  public GetClubMessages_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  @Override
  public GetClubMessages get() {
    // The scheduler values come first and the repository last. The providers are asked for values
    // here on every call, not once at construction.
    return new GetClubMessages(
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get(),
        clubRepositoryProvider.get());
  }

  /**
   * Static shortcut to the constructor that holds no state of its own.
   */
  public static GetClubMessages_Factory create(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new GetClubMessages_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
