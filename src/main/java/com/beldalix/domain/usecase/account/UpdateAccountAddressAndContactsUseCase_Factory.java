/*
 * Builds UpdateAccountAddressAndContactsUseCase instances from a user repository and two RxJava
 * schedulers. The three providers are final and set once, by the constructor or the static
 * create() that wraps it. After that, get() turns them into a new use case on every call.
 */
package com.beldalix.domain.usecase.account;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateAccountAddressAndContactsUseCase_Factory
    implements Factory<UpdateAccountAddressAndContactsUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * The two scheduler providers have the same type, so swapping them at a call site still
   * compiles; their position alone decides which one the use case gets second and which third.
   */
  public UpdateAccountAddressAndContactsUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Adds nothing beyond the constructor; no argument is checked, so a null provider surfaces only
   * as a NullPointerException inside get().
   */
  public static UpdateAccountAddressAndContactsUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new UpdateAccountAddressAndContactsUseCase_Factory(
        userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public UpdateAccountAddressAndContactsUseCase get() {
    // Each provider's get() runs once per call, repository first, then the two schedulers; the
    // factory itself caches nothing.
    return new UpdateAccountAddressAndContactsUseCase(
        userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
