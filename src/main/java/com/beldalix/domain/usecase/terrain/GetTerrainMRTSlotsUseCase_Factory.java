/*
 * Builds GetTerrainMRTSlotsUseCase for Dagger from a court repository provider and two scheduler
 * providers, with the same shape and argument order as the by-day MRT factory.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTerrainMRTSlotsUseCase_Factory implements Factory<GetTerrainMRTSlotsUseCase> {
  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * No validation occurs here. A null provider stored by this constructor surfaces as a
   * NullPointerException on the first get().
   */
  public GetTerrainMRTSlotsUseCase_Factory(Provider<CourtRepository> courtRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetTerrainMRTSlotsUseCase get() {
    // The two Scheduler arguments cannot be told apart by type, so their order must track the use
    // case constructor by hand.
    return new GetTerrainMRTSlotsUseCase(courtRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetTerrainMRTSlotsUseCase_Factory create(
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetTerrainMRTSlotsUseCase_Factory(courtRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
