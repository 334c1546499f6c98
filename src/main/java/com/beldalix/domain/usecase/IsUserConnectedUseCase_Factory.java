/*
 * Supplies IsUserConnectedUseCase instances. The constructor or create stores a UserRepository
 * provider and two Scheduler providers in final fields, and get() resolves them into a new use
 * case on each call.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsUserConnectedUseCase_Factory implements Factory<IsUserConnectedUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Providers are held, not resolved, so constructing the factory does no repository or scheduler
   * work.
   */
  public IsUserConnectedUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public IsUserConnectedUseCase get() {
    // worker comes before ui. Both are Scheduler, so swapping them compiles but gives the use case
    // each scheduler in the other's place.
    return new IsUserConnectedUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static IsUserConnectedUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    return new IsUserConnectedUseCase_Factory(userRepositoryProvider, workerProvider, uiProvider);
  }
}
