package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The schedulers come before the court repository in this factory and its use case. Providers are
 * fixed at construction.
 */
public final class NotifyPartnerReservationUseCase_Factory implements Factory<NotifyPartnerReservationUseCase> {
  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  /**
   * The parameter order here mirrors the use case constructor and create(). Keep the three in
   * step.
   */
  public NotifyPartnerReservationUseCase_Factory(Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
  }

  @Override
  public NotifyPartnerReservationUseCase get() {
    // A new NotifyPartnerReservationUseCase is built per call. Swapping the same-typed schedulers
    // would go unnoticed by the compiler.
    return new NotifyPartnerReservationUseCase(schedulerProvider.get(), secondSchedulerProvider.get(), courtRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static NotifyPartnerReservationUseCase_Factory create(Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider) {
    return new NotifyPartnerReservationUseCase_Factory(schedulerProvider, secondSchedulerProvider, courtRepositoryProvider);
  }
}
