/*
 * Supplies SendPlayerEmailUseCase instances for Dagger from a player repository provider and two
 * scheduler providers. The constructor or create stores them once, and every get() call resolves
 * them afresh and builds a new use case.
 */
package com.beldalix.domain.usecase.contactplayer;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SendPlayerEmailUseCase_Factory implements Factory<SendPlayerEmailUseCase> {
  public final Provider<PlayerRepository> playerRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public SendPlayerEmailUseCase_Factory(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static SendPlayerEmailUseCase_Factory create(
      Provider<PlayerRepository> playerRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new SendPlayerEmailUseCase_Factory(playerRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public SendPlayerEmailUseCase get() {
    // Argument order is player repository, subscribe scheduler, observe scheduler. The two
    // schedulers have the same type, so swapping them would compile yet hand each scheduler to the
    // other parameter.
    return new SendPlayerEmailUseCase(playerRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
