/*
 * Builds CreateSlotReservationUseCase objects for Dagger from a subscribe scheduler, an observe
 * scheduler, a CourtRepository and a UserRepository. The providers are stored once by the
 * constructor or create(). get() then resolves all four in that same order on each call.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CreateSlotReservationUseCase_Factory implements Factory<CreateSlotReservationUseCase> {
  /**
   * The schedulers lead the provider list to mirror the parameter order of the use case
   * constructor; reordering one side without the other breaks get().
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public CreateSlotReservationUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CreateSlotReservationUseCase get() {
    // Each call yields a new use case. The two Scheduler arguments are told apart only by
    // position, since their types are identical.
    return new CreateSlotReservationUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), courtRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Forwards to the constructor without checking its arguments, so a null provider surfaces as a
   * NullPointerException only when get() runs.
   */
  public static CreateSlotReservationUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CreateSlotReservationUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, courtRepositoryProvider, userRepositoryProvider);
  }
}
