/*
 * Produces PostMrtReservationUseCase objects from providers for two schedulers, the court
 * repository and the user use case. The final fields are set once by the constructor, which
 * create() wraps. get() builds a new use case on each call from values it requests from each
 * provider at that moment.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PostMrtReservationUseCase_Factory implements Factory<PostMrtReservationUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public PostMrtReservationUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PostMrtReservationUseCase get() {
    // Only the two scheduler arguments share a type, so their io-then-main order is the one the
    // compiler cannot check.
    return new PostMrtReservationUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), courtRepositoryProvider.get(), getUserUseCaseProvider.get());
  }

  /**
   * Adds nothing beyond calling the constructor.
   */
  public static PostMrtReservationUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new PostMrtReservationUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, courtRepositoryProvider, getUserUseCaseProvider);
  }
}
