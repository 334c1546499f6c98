/*
 * Supplies RefreshUserPpinoIfNeededUseCase instances for Dagger, wiring in another use case,
 * GetUserUseCase, alongside the user repository and two schedulers. Providers are stored at
 * construction and only resolved inside get(), so the GetUserUseCase is itself obtained from its
 * provider on each call.
 */
package com.beldalix.domain.usecase.connection;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RefreshUserPpinoIfNeededUseCase_Factory implements Factory<RefreshUserPpinoIfNeededUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Holds a provider of another use case rather than the use case itself, so no GetUserUseCase is
   * requested until get() runs.
   */
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public RefreshUserPpinoIfNeededUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static RefreshUserPpinoIfNeededUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new RefreshUserPpinoIfNeededUseCase_Factory(userRepositoryProvider, getUserUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public RefreshUserPpinoIfNeededUseCase get() {
    // The four values go in the order user repository, GetUserUseCase, subscribe scheduler,
    // observe scheduler, matching the constructor parameters above.
    return new RefreshUserPpinoIfNeededUseCase(userRepositoryProvider.get(), getUserUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
