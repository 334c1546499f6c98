/*
 * Supplies PayClubReservationUseCase instances for Dagger. The constructor, or create(), stores
 * four providers, and each get() pulls one value from every provider and passes them to a new use
 * case. Providers are queried only inside get(), so dependencies are resolved at each request
 * rather than when the factory is built.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PayClubReservationUseCase_Factory implements Factory<PayClubReservationUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public PayClubReservationUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PayClubReservationUseCase get() {
    // Both scheduler providers have the type Provider<Scheduler>, so swapping the io and main
    // arguments here would still compile. Their order must match the use case constructor.
    return new PayClubReservationUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), courtRepositoryProvider.get(), getUserUseCaseProvider.get());
  }

  public static PayClubReservationUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new PayClubReservationUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, courtRepositoryProvider, getUserUseCaseProvider);
  }
}
