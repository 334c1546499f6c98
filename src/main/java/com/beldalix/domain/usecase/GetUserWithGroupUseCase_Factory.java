/*
 * Supplies GetUserWithGroupUseCase instances from a UserRepository provider and the worker and ui
 * Scheduler providers. The providers are fixed in final fields and resolved again on every get().
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserWithGroupUseCase_Factory implements Factory<GetUserWithGroupUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Stores the three providers in parameter order; none of them is called yet.
   */
  public GetUserWithGroupUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public GetUserWithGroupUseCase get() {
    // Each call builds a distinct use case; this class keeps no created instance.
    return new GetUserWithGroupUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static GetUserWithGroupUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider, Provider<Scheduler> uiProvider) {
    return new GetUserWithGroupUseCase_Factory(userRepositoryProvider, workerProvider, uiProvider);
  }
}
