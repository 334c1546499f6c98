/*
 * Supplies GetUserUseCase instances. Final fields hold a UserRepository provider and two Scheduler
 * providers, set once through the constructor or create, and get() resolves them into a new use
 * case on every call.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetUserUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public GetUserUseCase get() {
    // No instance is reused: two get() calls return two distinct GetUserUseCase objects.
    return new GetUserUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static factory with the same parameter order as the constructor: repository, worker, ui.
   */
  public static GetUserUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    return new GetUserUseCase_Factory(userRepositoryProvider, workerProvider, uiProvider);
  }
}
