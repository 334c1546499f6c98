/*
 * Builds a new GetReservationUseCase on each get() call from a UserRepository, a CourtRepository
 * and the worker and ui Schedulers, each fetched from its provider.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetReservationUseCase_Factory implements Factory<GetReservationUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<CourtRepository> courtRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetReservationUseCase get() {
    // The four public fields have no constructor to set them, so each must be assigned before
    // get() is called.
    return new GetReservationUseCase(userRepositoryProvider.get(), courtRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
