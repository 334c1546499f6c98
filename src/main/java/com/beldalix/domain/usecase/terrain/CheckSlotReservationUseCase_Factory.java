/*
 * Supplies CheckSlotReservationUseCase objects through Dagger's Factory contract, holding
 * providers for a court repository, a user repository and two schedulers. Nothing is resolved when
 * the factory is built; the dependencies are fetched only inside get(), in the order the use case
 * constructor takes them.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CheckSlotReservationUseCase_Factory implements Factory<CheckSlotReservationUseCase> {
  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * No null check happens here, so a null provider is only noticed when get() dereferences it and
   * throws NullPointerException.
   */
  public CheckSlotReservationUseCase_Factory(Provider<CourtRepository> courtRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public CheckSlotReservationUseCase get() {
    // Argument order must match the use case constructor. The two Scheduler values have the same
    // type, so the compiler would not catch a swap.
    return new CheckSlotReservationUseCase(courtRepositoryProvider.get(), userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static CheckSlotReservationUseCase_Factory create(Provider<CourtRepository> courtRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new CheckSlotReservationUseCase_Factory(courtRepositoryProvider, userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
