/*
 * Creates GetTerrainByDaySlotsUseCase for Dagger, wiring a club repository, a nested
 * GetReservationSlotsByCourtsUseCase and two schedulers. The nested use case comes through a
 * provider, so passing a GetReservationSlotsByCourtsUseCase_Factory makes each get() here build a
 * new inner use case as well. Providers are only stored at construction and are resolved together
 * inside get().
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTerrainByDaySlotsUseCase_Factory implements Factory<GetTerrainByDaySlotsUseCase> {
  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Typed as a provider of the use case rather than the use case itself, so resolving it waits
   * until get() is called.
   */
  public final Provider<GetReservationSlotsByCourtsUseCase> reservationSlotsByCourtsUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetTerrainByDaySlotsUseCase_Factory(Provider<ClubRepository> clubRepositoryProvider,
      Provider<GetReservationSlotsByCourtsUseCase> reservationSlotsByCourtsUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.reservationSlotsByCourtsUseCaseProvider = reservationSlotsByCourtsUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetTerrainByDaySlotsUseCase get() {
    // Providers are read left to right in constructor order, and a failure in any one aborts
    // construction of the outer use case.
    return new GetTerrainByDaySlotsUseCase(clubRepositoryProvider.get(), reservationSlotsByCourtsUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetTerrainByDaySlotsUseCase_Factory create(
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<GetReservationSlotsByCourtsUseCase> reservationSlotsByCourtsUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetTerrainByDaySlotsUseCase_Factory(clubRepositoryProvider, reservationSlotsByCourtsUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
