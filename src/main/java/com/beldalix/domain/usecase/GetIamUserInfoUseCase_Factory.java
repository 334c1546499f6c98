/*
 * Builds GetIamUserInfoUseCase objects for Dagger from a UserRepository and two schedulers. The
 * constructor or create() stores the providers once. get() then resolves all three on each call
 * and hands them over in repository, subscribe, observe order.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetIamUserInfoUseCase_Factory implements Factory<GetIamUserInfoUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetIamUserInfoUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetIamUserInfoUseCase get() {
    // Each call returns a new use case. The two schedulers are distinguished only by their
    // position in the argument list.
    return new GetIamUserInfoUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Forwards to the constructor without checks, so a null provider fails only later, inside get().
   */
  public static GetIamUserInfoUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetIamUserInfoUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
