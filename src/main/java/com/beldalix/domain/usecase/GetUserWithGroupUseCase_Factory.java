package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Final providers are fixed at construction. Each get() produces a new GetUserWithGroupUseCase.
 */
public final class GetUserWithGroupUseCase_Factory implements Factory<GetUserWithGroupUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  /**
   * No provider is resolved here, so dependencies are created lazily on get().
   */
  public GetUserWithGroupUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetUserWithGroupUseCase get() {
    // The repository comes first, then both schedulers. Swapping the same-typed schedulers
    // compiles silently.
    return new GetUserWithGroupUseCase(userRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static GetUserWithGroupUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    return new GetUserWithGroupUseCase_Factory(userRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }
}
