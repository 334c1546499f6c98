/*
 * Builds CreateMatchFreeUseCase from a PlayerRepository provider and two Scheduler providers. The
 * fields are public and no constructor sets them, so all three must be assigned before get() runs.
 */
package com.beldalix.domain.usecase.match;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CreateMatchFreeUseCase_Factory implements Factory<CreateMatchFreeUseCase> {
  public Provider<PlayerRepository> playerRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public CreateMatchFreeUseCase get() {
    return new CreateMatchFreeUseCase(playerRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
