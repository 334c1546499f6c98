/*
 * Supplies GetUserPositionUseCase objects from four stored providers: two schedulers, an Android
 * Context and the user repository. The constructor and create() only keep the providers. Each
 * get() call resolves all four and builds a new use case.
 */
package com.beldalix.domain.usecase.competition;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserPositionUseCase_Factory implements Factory<GetUserPositionUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetUserPositionUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserPositionUseCase get() {
    // The Context comes third, before the user repository, and the use case constructor relies on
    // that order.
    return new GetUserPositionUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), contextProvider.get(), userRepositoryProvider.get());
  }

  /**
   * The static counterpart to the constructor, with identical parameters in the same order.
   */
  public static GetUserPositionUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetUserPositionUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, contextProvider, userRepositoryProvider);
  }
}
