/*
 * Supplies CreateTokenUseCase instances for Dagger from five providers. The constructor or the
 * static create method stores the providers, and each get() call asks every provider for a value
 * and passes the five values to a new CreateTokenUseCase.
 */
package com.beldalix.domain.usecase.connection;

import com.beldalix.domain.repository.TokenRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CreateTokenUseCase_Factory implements Factory<CreateTokenUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<ConnectUserUseCase> connectUserUseCaseProvider;

  /**
   * Both scheduler providers share the type Provider<Scheduler>, so swapping them in the
   * constructor or in create still compiles. Only the parameter position tells the subscribe
   * scheduler from the observe scheduler.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public CreateTokenUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ConnectUserUseCase> connectUserUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.connectUserUseCaseProvider = connectUserUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static CreateTokenUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ConnectUserUseCase> connectUserUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    // Passes the providers through unchanged and in the same order. No null check runs here, so a
    // null provider only fails when get() calls it.
    return new CreateTokenUseCase_Factory(userRepositoryProvider, tokenRepositoryProvider, connectUserUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public CreateTokenUseCase get() {
    return new CreateTokenUseCase(userRepositoryProvider.get(), tokenRepositoryProvider.get(), connectUserUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
