/*
 * Builds DeleteMrtReservationUseCase objects for Dagger from a CourtRepository and two schedulers,
 * kept in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteMrtReservationUseCase_Factory implements Factory<DeleteMrtReservationUseCase> {
  public Provider<CourtRepository> courtRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public DeleteMrtReservationUseCase get() {
    // All three fields must be set before this call. Every call returns a fresh use case.
    return new DeleteMrtReservationUseCase(courtRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
