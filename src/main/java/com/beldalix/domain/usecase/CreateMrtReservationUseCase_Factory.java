/*
 * Builds CreateMrtReservationUseCase objects for Dagger from two schedulers, a CourtRepository and
 * a UserRepository. The constructor, usually reached through create(), stores the providers. get()
 * resolves each provider per call and passes the results in constructor order, schedulers first.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CreateMrtReservationUseCase_Factory implements Factory<CreateMrtReservationUseCase> {
  /**
   * Here the scheduler providers come first, which matches the order in which the use case
   * constructor takes its arguments.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public CreateMrtReservationUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CreateMrtReservationUseCase get() {
    // A new use case is created on every call. The two Scheduler providers share a type, so
    // swapping them would compile without any error.
    return new CreateMrtReservationUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), courtRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static entry point that forwards to the constructor without checking its arguments. A null
   * provider therefore fails only later, inside get().
   */
  public static CreateMrtReservationUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CreateMrtReservationUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, courtRepositoryProvider, userRepositoryProvider);
  }
}
