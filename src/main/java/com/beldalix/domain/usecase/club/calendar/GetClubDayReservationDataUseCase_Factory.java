/*
 * Builds GetClubDayReservationDataUseCase instances. Two scheduler providers and a ClubRepository
 * provider are fixed when the factory is made, and get() turns them into a new use case.
 */
package com.beldalix.domain.usecase.club.calendar;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubDayReservationDataUseCase_Factory implements Factory<GetClubDayReservationDataUseCase> {
  /**
   * The providers are final and are held for as long as the factory lives.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Copies each provider into its field. No provider is called here.
   */
  public GetClubDayReservationDataUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Resolves the subscribe scheduler, the observe scheduler and the repository afresh on each
   * call, in that order, and returns a new use case.
   */
  @Override
  public GetClubDayReservationDataUseCase get() {
    return new GetClubDayReservationDataUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static GetClubDayReservationDataUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new GetClubDayReservationDataUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
