/*
 * Produces GetProfileFillingRateUseCase objects from a user repository provider and two scheduler
 * providers, fixed at construction through the constructor or create(). Every get() queries the
 * three providers and returns a new use case. This class holds no instance between calls.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetProfileFillingRateUseCase_Factory implements Factory<GetProfileFillingRateUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public GetProfileFillingRateUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetProfileFillingRateUseCase get() {
    // Repository first, then the io and main schedulers, in the order the use case constructor
    // takes them.
    return new GetProfileFillingRateUseCase(userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static GetProfileFillingRateUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new GetProfileFillingRateUseCase_Factory(userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
