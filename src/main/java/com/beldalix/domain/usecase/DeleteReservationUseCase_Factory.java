/*
 * Builds DeleteReservationUseCase objects for Dagger from a UserRepository, a CourtRepository and
 * two schedulers. The constructor or create() stores the four providers once. Each get() pulls one
 * value from every provider and passes them in the order of the use case constructor.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteReservationUseCase_Factory implements Factory<DeleteReservationUseCase> {
  /**
   * The repositories come before the schedulers here, which matches the parameter order of
   * DeleteReservationUseCase.
   */
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public DeleteReservationUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public DeleteReservationUseCase get() {
    // Constructs a new use case per call. If the subscribe and observe providers were exchanged,
    // the code would still compile, since both are typed Scheduler.
    return new DeleteReservationUseCase(userRepositoryProvider.get(), courtRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Static creation path that forwards directly to the constructor. It does no null checks, so a
   * missing provider fails only when get() is first called.
   */
  public static DeleteReservationUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourtRepository> courtRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new DeleteReservationUseCase_Factory(userRepositoryProvider, courtRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
