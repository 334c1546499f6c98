/*
 * Returns a new GetCivilityPlayerUseCase on each get(), taking a UserRepository, then the worker
 * and UI schedulers, from public fields. No constructor fills these fields, so they must be set
 * beforehand.
 */
package com.beldalix.domain.usecase.match;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCivilityPlayerUseCase_Factory implements Factory<GetCivilityPlayerUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetCivilityPlayerUseCase get() {
    return new GetCivilityPlayerUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
