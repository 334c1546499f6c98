/*
 * Supplies AddAFriendUseCase instances for Dagger from a user repository provider and two
 * scheduler providers. create wraps the constructor, and get() resolves all three providers and
 * returns a new use case on each call.
 */
package com.beldalix.domain.usecase.friends;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AddAFriendUseCase_Factory implements Factory<AddAFriendUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public AddAFriendUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static AddAFriendUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new AddAFriendUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public AddAFriendUseCase get() {
    // No instance is cached, so two get() calls give two distinct AddAFriendUseCase objects. The
    // subscribe scheduler must stay before the observe scheduler to match the constructor.
    return new AddAFriendUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
