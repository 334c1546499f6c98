/*
 * Builds GetReservationSlotsByCourtsUseCase for Dagger from a club repository and two schedulers.
 * Because this class implements Factory, it can itself serve as the
 * Provider<GetReservationSlotsByCourtsUseCase> that the terrain slot factories take.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetReservationSlotsByCourtsUseCase_Factory implements Factory<GetReservationSlotsByCourtsUseCase> {
  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetReservationSlotsByCourtsUseCase_Factory(
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetReservationSlotsByCourtsUseCase get() {
    // Resolves the three providers on every call and returns a new use case; nothing is cached
    // between calls.
    return new GetReservationSlotsByCourtsUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, taking the same providers in the same order.
   */
  public static GetReservationSlotsByCourtsUseCase_Factory create(
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetReservationSlotsByCourtsUseCase_Factory(clubRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
