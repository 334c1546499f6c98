/*
 * Supplies SyncGdiUseCaseUpdate instances from a UserRepository provider, a GetUserUseCase
 * provider and the worker and ui Scheduler providers. The four are fixed in final fields and
 * resolved on every get() to build a new object. It takes the same dependencies in the same order
 * as the SyncGdiUseCase factory.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SyncGdiUseCaseUpdate_Factory implements Factory<SyncGdiUseCaseUpdate> {
  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Source of the GetUserUseCase passed in, so this object is built on top of another use case.
   */
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Stores the providers as given; none is called here.
   */
  public SyncGdiUseCaseUpdate_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public SyncGdiUseCaseUpdate get() {
    // A fresh GetUserUseCase is requested from its provider on every call, alongside the
    // repository and both Schedulers.
    return new SyncGdiUseCaseUpdate(userRepositoryProvider.get(), getUserUseCaseProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static SyncGdiUseCaseUpdate_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new SyncGdiUseCaseUpdate_Factory(userRepositoryProvider, getUserUseCaseProvider, workerProvider, uiProvider);
  }
}
