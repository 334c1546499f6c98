/*
 * Supplies GetMatchConditionUseCase built from a PlayerRepository provider and two Scheduler
 * providers, read in that order. No constructor sets the fields, so they are filled from outside.
 */
package com.beldalix.domain.usecase.match;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMatchConditionUseCase_Factory implements Factory<GetMatchConditionUseCase> {
  public Provider<PlayerRepository> playerRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetMatchConditionUseCase get() {
    return new GetMatchConditionUseCase(playerRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
