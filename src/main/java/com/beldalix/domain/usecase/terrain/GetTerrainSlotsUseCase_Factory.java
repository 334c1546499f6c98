/*
 * Produces GetTerrainSlotsUseCase for Dagger from a club repository, a
 * GetReservationSlotsByCourtsUseCase provider and two schedulers. Its dependencies match the
 * by-day terrain factory, so both can draw on the same reservation-slot provider. Each provider
 * stays unresolved until get(), which reads them all and constructs a new use case.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTerrainSlotsUseCase_Factory implements Factory<GetTerrainSlotsUseCase> {
  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Accepts any Provider of the nested use case, such as a
   * GetReservationSlotsByCourtsUseCase_Factory. Whether each outer use case gets its own inner one
   * depends on that provider.
   */
  public final Provider<GetReservationSlotsByCourtsUseCase> reservationSlotsByCourtsUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetTerrainSlotsUseCase_Factory(Provider<ClubRepository> clubRepositoryProvider,
      Provider<GetReservationSlotsByCourtsUseCase> reservationSlotsByCourtsUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.reservationSlotsByCourtsUseCaseProvider = reservationSlotsByCourtsUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetTerrainSlotsUseCase get() {
    return new GetTerrainSlotsUseCase(clubRepositoryProvider.get(), reservationSlotsByCourtsUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Static entry point with the same argument order as the constructor. The order matters most for
   * the two Scheduler providers, which would swap silently.
   */
  public static GetTerrainSlotsUseCase_Factory create(
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<GetReservationSlotsByCourtsUseCase> reservationSlotsByCourtsUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetTerrainSlotsUseCase_Factory(clubRepositoryProvider, reservationSlotsByCourtsUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
