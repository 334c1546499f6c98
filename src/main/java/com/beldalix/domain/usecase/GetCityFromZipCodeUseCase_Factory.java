/*
 * Builds GetCityFromZipCodeUseCase objects for Dagger from a UserRepository and two schedulers.
 * The constructor or create() fixes the providers. get() then resolves each one on every call and
 * passes repository, subscribe scheduler and observe scheduler in that order.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCityFromZipCodeUseCase_Factory implements Factory<GetCityFromZipCodeUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetCityFromZipCodeUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetCityFromZipCodeUseCase get() {
    // Returns a new use case on each call. The scheduler arguments are matched only by position,
    // so their order here must follow the constructor.
    return new GetCityFromZipCodeUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Forwards to the constructor with no checks, so null providers are detected only when get()
   * runs.
   */
  public static GetCityFromZipCodeUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetCityFromZipCodeUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
