/*
 * Supplies ModifyCgaUseCase instances for Dagger from a user repository provider and two scheduler
 * providers. The static create is a shortcut to the constructor, and get() builds a fresh use case
 * each time it runs.
 */
package com.beldalix.domain.usecase.connection;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ModifyCgaUseCase_Factory implements Factory<ModifyCgaUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public ModifyCgaUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static ModifyCgaUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new ModifyCgaUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public ModifyCgaUseCase get() {
    // Each get() call invokes every provider once. Whether those calls return shared or new
    // objects depends on how the providers were bound, not on this factory.
    return new ModifyCgaUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
