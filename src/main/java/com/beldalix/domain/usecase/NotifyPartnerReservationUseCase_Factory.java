/*
 * Supplies NotifyPartnerReservationUseCase instances from the worker and ui Scheduler providers
 * and a CourtRepository provider. These are stored once in final fields and resolved on every
 * get() call to build a new use case.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class NotifyPartnerReservationUseCase_Factory implements Factory<NotifyPartnerReservationUseCase> {
  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  /**
   * Parameters take the Schedulers first, then the repository, the same order the use case
   * constructor uses below.
   */
  public NotifyPartnerReservationUseCase_Factory(Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider,
      Provider<CourtRepository> courtRepositoryProvider) {
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
  }

  @Override
  public NotifyPartnerReservationUseCase get() {
    // Each call resolves all three providers and returns a fresh instance.
    return new NotifyPartnerReservationUseCase(workerProvider.get(), uiProvider.get(), courtRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same Scheduler-first order.
   */
  public static NotifyPartnerReservationUseCase_Factory create(Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider,
      Provider<CourtRepository> courtRepositoryProvider) {
    return new NotifyPartnerReservationUseCase_Factory(workerProvider, uiProvider, courtRepositoryProvider);
  }
}
