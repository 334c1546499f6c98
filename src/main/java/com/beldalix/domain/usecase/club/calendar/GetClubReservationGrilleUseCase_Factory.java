/*
 * Builds GetClubReservationGrilleUseCase instances. Subscribe and observe scheduler providers and
 * a ClubRepository provider are captured at creation, and get() resolves them into a new use case
 * each time.
 */
package com.beldalix.domain.usecase.club.calendar;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubReservationGrilleUseCase_Factory implements Factory<GetClubReservationGrilleUseCase> {
  /**
   * Final fields, so these providers cannot be swapped after construction.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Keeps the given providers. Their values are only fetched when get() is called.
   */
  public GetClubReservationGrilleUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Every call fetches fresh values from the three providers and constructs a distinct use case
   * with them.
   */
  @Override
  public GetClubReservationGrilleUseCase get() {
    return new GetClubReservationGrilleUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Static shortcut for the constructor, with the parameters in the same order.
   */
  public static GetClubReservationGrilleUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new GetClubReservationGrilleUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
