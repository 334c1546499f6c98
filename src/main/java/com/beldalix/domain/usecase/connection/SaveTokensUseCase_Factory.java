/*
 * Supplies SaveTokensUseCase instances for Dagger from a token repository provider and two
 * scheduler providers held in final fields. get() resolves all three and builds a new use case
 * each time.
 */
package com.beldalix.domain.usecase.connection;

import com.beldalix.domain.repository.TokenRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveTokensUseCase_Factory implements Factory<SaveTokensUseCase> {
  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public SaveTokensUseCase_Factory(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  /**
   * A static factory that forwards to the constructor with the providers in the same order. It
   * performs no validation, so a null provider surfaces only when get() dereferences it.
   */
  public static SaveTokensUseCase_Factory create(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new SaveTokensUseCase_Factory(tokenRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public SaveTokensUseCase get() {
    return new SaveTokensUseCase(tokenRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
