/*
 * Creates UpdateOptinUseCase instances from a user repository and two RxJava schedulers held as
 * final providers. The constructor or create() fixes the providers once. get() then resolves all
 * three per call and passes them positionally to the use case constructor.
 */
package com.beldalix.domain.usecase.account;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateOptinUseCase_Factory implements Factory<UpdateOptinUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Because both scheduler parameters are Provider<Scheduler>, the compiler accepts them in either
   * order; only their position tells the use case which is which.
   */
  public UpdateOptinUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Plain pass-through to the constructor; it performs no null checks on the providers.
   */
  public static UpdateOptinUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new UpdateOptinUseCase_Factory(
        userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public UpdateOptinUseCase get() {
    // A new use case is built on every call, with the repository resolved before the two
    // schedulers; nothing is stored between calls.
    return new UpdateOptinUseCase(
        userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
