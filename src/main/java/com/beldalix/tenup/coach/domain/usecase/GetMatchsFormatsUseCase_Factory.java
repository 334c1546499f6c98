/*
 * Constructs GetMatchsFormatsUseCase from a PlayerRepository and two schedulers. Its providers are
 * public mutable fields that are assigned from outside, since there is no constructor or create().
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMatchsFormatsUseCase_Factory implements Factory<GetMatchsFormatsUseCase> {
  public Provider<PlayerRepository> playerRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetMatchsFormatsUseCase get() {
    return new GetMatchsFormatsUseCase(playerRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
