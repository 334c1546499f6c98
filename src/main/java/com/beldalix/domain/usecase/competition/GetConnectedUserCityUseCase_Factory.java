/*
 * Supplies GetConnectedUserCityUseCase objects from four stored providers: an Android Context
 * alongside the two schedulers and the user repository. The constructor and create() only store
 * these providers. Each get() call resolves all four and passes them to a new use case.
 */
package com.beldalix.domain.usecase.competition;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetConnectedUserCityUseCase_Factory implements Factory<GetConnectedUserCityUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetConnectedUserCityUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetConnectedUserCityUseCase get() {
    // The Context is the third argument, between the main scheduler and the user repository, which
    // is the order the use case constructor expects.
    return new GetConnectedUserCityUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), contextProvider.get(), userRepositoryProvider.get());
  }

  public static GetConnectedUserCityUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new GetConnectedUserCityUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, contextProvider, userRepositoryProvider);
  }
}
