/*
 * Builds SpecificClubSearchUseCase instances from subscribe and observe scheduler providers and a
 * ClubRepository provider, all supplied once through the constructor or the static create method.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SpecificClubSearchUseCase_Factory implements Factory<SpecificClubSearchUseCase> {
  /**
   * Final, so the providers chosen at construction stay for the factory's lifetime.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Saves the three providers. Resolving them is left to get().
   */
  public SpecificClubSearchUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Asks every provider for a value each time and wraps the results in a new use case.
   */
  @Override
  public SpecificClubSearchUseCase get() {
    return new SpecificClubSearchUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Static wrapper around the constructor with identical parameters.
   */
  public static SpecificClubSearchUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new SpecificClubSearchUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
