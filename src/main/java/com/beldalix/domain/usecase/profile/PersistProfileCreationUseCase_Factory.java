/*
 * Builds a PersistProfileCreationUseCase from a user repository and two schedulers. The providers
 * are stored by the constructor or the static create method and read only when get() runs. Each
 * call therefore yields a new use case with freshly requested dependencies.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PersistProfileCreationUseCase_Factory implements Factory<PersistProfileCreationUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public PersistProfileCreationUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public PersistProfileCreationUseCase get() {
    // The subscribe scheduler comes before the observe scheduler, matching the constructor; both
    // are Scheduler, so a swap would compile unnoticed.
    return new PersistProfileCreationUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Wraps the three providers without resolving any of them.
   */
  public static PersistProfileCreationUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new PersistProfileCreationUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
