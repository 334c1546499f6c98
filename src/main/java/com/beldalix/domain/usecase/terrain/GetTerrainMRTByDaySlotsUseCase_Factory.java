/*
 * Supplies GetTerrainMRTByDaySlotsUseCase to Dagger from a court repository and two schedulers,
 * whereas the non-MRT terrain factories use a club repository. The constructor only keeps the
 * providers; get() resolves them and builds the use case.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTerrainMRTByDaySlotsUseCase_Factory implements Factory<GetTerrainMRTByDaySlotsUseCase> {
  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetTerrainMRTByDaySlotsUseCase_Factory(Provider<CourtRepository> courtRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetTerrainMRTByDaySlotsUseCase get() {
    // Each call builds a new use case. The court repository and schedulers are shared only if
    // their providers return the same instances.
    return new GetTerrainMRTByDaySlotsUseCase(courtRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetTerrainMRTByDaySlotsUseCase_Factory create(
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetTerrainMRTByDaySlotsUseCase_Factory(courtRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
