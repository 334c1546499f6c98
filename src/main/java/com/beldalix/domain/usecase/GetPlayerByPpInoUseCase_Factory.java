/*
 * Builds GetPlayerByPpInoUseCase objects for Dagger from a PlayerRepository and two schedulers.
 * The constructor or create() captures the providers once. get() then resolves each one on every
 * call and passes them in repository, subscribe, observe order.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayerByPpInoUseCase_Factory implements Factory<GetPlayerByPpInoUseCase> {
  public final Provider<PlayerRepository> playerRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetPlayerByPpInoUseCase_Factory(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetPlayerByPpInoUseCase get() {
    // Each call returns a new use case. Swapping the two Scheduler providers would compile,
    // because only their position distinguishes them.
    return new GetPlayerByPpInoUseCase(playerRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Forwards to the constructor without validating its arguments, so a null provider fails only
   * inside get().
   */
  public static GetPlayerByPpInoUseCase_Factory create(
      Provider<PlayerRepository> playerRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetPlayerByPpInoUseCase_Factory(playerRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
