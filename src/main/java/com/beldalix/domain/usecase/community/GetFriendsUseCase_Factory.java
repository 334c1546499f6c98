/*
 * Produces GetFriendsUseCase objects on demand. It keeps three providers and resolves all of them
 * each time get() runs. The constructor and the static create method both only store the
 * providers, so building the factory resolves nothing.
 */
package com.beldalix.domain.usecase.community;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetFriendsUseCase_Factory implements Factory<GetFriendsUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public GetFriendsUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetFriendsUseCase get() {
    // Every call returns a new use case. Arguments are evaluated left to right, so the repository
    // provider is queried first, then the io scheduler provider, then the main scheduler provider.
    return new GetFriendsUseCase(userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static GetFriendsUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new GetFriendsUseCase_Factory(userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
