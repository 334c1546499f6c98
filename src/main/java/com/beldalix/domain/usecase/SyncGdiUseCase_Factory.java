/*
 * Supplies SyncGdiUseCase instances. A UserRepository provider, a GetUserUseCase provider and two
 * Scheduler providers are captured once in final fields, and each get() call resolves them and
 * returns a new use case.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SyncGdiUseCase_Factory implements Factory<SyncGdiUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Provides the GetUserUseCase that each built SyncGdiUseCase depends on.
   */
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Holds the providers without resolving them, so construction has no side effects.
   */
  public SyncGdiUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public SyncGdiUseCase get() {
    // Argument order: user repository, get-user use case, worker, ui.
    return new SyncGdiUseCase(userRepositoryProvider.get(), getUserUseCaseProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static factory mirroring the constructor's parameters.
   */
  public static SyncGdiUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new SyncGdiUseCase_Factory(userRepositoryProvider, getUserUseCaseProvider, workerProvider, uiProvider);
  }
}
