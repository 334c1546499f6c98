/*
 * Supplies UpdateAccountInfoUseCase objects built from a user repository and two RxJava
 * schedulers. The providers are captured once in final fields, through the constructor or
 * create(). Each get() call then resolves them in declaration order to build a new use case.
 */
package com.beldalix.domain.usecase.account;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateAccountInfoUseCase_Factory implements Factory<UpdateAccountInfoUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Argument order matters: the two Provider<Scheduler> parameters are interchangeable to the
   * compiler, so passing them reversed would hand the use case the wrong scheduler in each slot.
   */
  public UpdateAccountInfoUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Delegates straight to the constructor with no validation, so null providers are accepted here
   * and fail later in get().
   */
  public static UpdateAccountInfoUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new UpdateAccountInfoUseCase_Factory(
        userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public UpdateAccountInfoUseCase get() {
    // No instance is retained, so each call yields a separate use case built from fresh provider
    // lookups.
    return new UpdateAccountInfoUseCase(
        userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
