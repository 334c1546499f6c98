/*
 * Builds GetPlayerByIdCrmUseCase objects for Dagger from a PlayerRepository and two schedulers
 * stored in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayerByIdCrmUseCase_Factory implements Factory<GetPlayerByIdCrmUseCase> {
  public Provider<PlayerRepository> playerRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetPlayerByIdCrmUseCase get() {
    // All three fields must be set before this runs, because each is dereferenced. Every call
    // returns a new use case.
    return new GetPlayerByIdCrmUseCase(playerRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
