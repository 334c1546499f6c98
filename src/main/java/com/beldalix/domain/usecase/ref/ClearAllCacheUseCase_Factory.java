/*
 * Builds ClearAllCacheUseCase objects that take only two schedulers and no repository. Both
 * create() and the constructor just store the two scheduler providers for later get() calls.
 */
package com.beldalix.domain.usecase.ref;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ClearAllCacheUseCase_Factory implements Factory<ClearAllCacheUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public ClearAllCacheUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ClearAllCacheUseCase get() {
    // Arguments are positional: the first provider's scheduler goes to the use case's first
    // parameter, so the subscribe provider must stay first.
    return new ClearAllCacheUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static ClearAllCacheUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new ClearAllCacheUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
