/*
 * Builds GetAllReservationsUseCase objects for Dagger from a CourtRepository and two schedulers
 * held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetAllReservationsUseCase_Factory implements Factory<GetAllReservationsUseCase> {
  public Provider<CourtRepository> courtRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetAllReservationsUseCase get() {
    // Each provider field must be assigned beforehand, because all three are dereferenced. A new
    // use case comes back each time.
    return new GetAllReservationsUseCase(courtRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
