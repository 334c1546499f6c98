/*
 * Builds GetPersonneUseCase instances for Dagger from a user repository and two RxJava schedulers.
 * The three providers are fixed at construction, either directly or through create(). Each call to
 * get() resolves all three, in argument order, and returns a new use case.
 */
package com.beldalix.domain.usecase.account;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPersonneUseCase_Factory implements Factory<GetPersonneUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Both scheduler parameters share one type, so the compiler cannot catch them being passed in
   * swapped order; only their position decides which one becomes the use case's second or third
   * argument.
   */
  public GetPersonneUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Only forwards to the constructor without checks, so a null provider is stored as given and
   * fails only once get() runs.
   */
  public static GetPersonneUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new GetPersonneUseCase_Factory(
        userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public GetPersonneUseCase get() {
    // The factory keeps no instance, so repeated calls give distinct use cases even when the
    // providers return shared objects.
    return new GetPersonneUseCase(
        userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
