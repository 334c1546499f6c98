/*
 * Supplies GetTokenUseCase instances for Dagger. The constructor or create stores three providers,
 * and get() resolves them and builds a new use case on every call, so no instance is cached here.
 */
package com.beldalix.domain.usecase.connection;

import com.beldalix.domain.repository.TokenRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTokenUseCase_Factory implements Factory<GetTokenUseCase> {
  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetTokenUseCase_Factory(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static GetTokenUseCase_Factory create(Provider<TokenRepository> tokenRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetTokenUseCase_Factory(tokenRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public GetTokenUseCase get() {
    // Arguments are resolved left to right and must keep the use case's constructor order. The two
    // scheduler values share one type, so exchanging their positions would still compile.
    return new GetTokenUseCase(tokenRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
