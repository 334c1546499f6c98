/*
 * Builds an UpdateProfileUseCase from a user repository, a RefreshWonderPushStateUseCase from the
 * notification package and two schedulers. The constructor and the static create method only keep
 * the four providers. get() resolves each one per call and returns a new use case, so any sharing
 * of the repository or the refresh use case depends on how those providers are bound.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.notification.RefreshWonderPushStateUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateProfileUseCase_Factory implements Factory<UpdateProfileUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<RefreshWonderPushStateUseCase> refreshWonderPushStateUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public UpdateProfileUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<RefreshWonderPushStateUseCase> refreshWonderPushStateUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.refreshWonderPushStateUseCaseProvider = refreshWonderPushStateUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public UpdateProfileUseCase get() {
    // Order must match the use case constructor: repository, refresh use case, subscribe
    // scheduler, observe scheduler. Swapping the two schedulers would still compile.
    return new UpdateProfileUseCase(userRepositoryProvider.get(), refreshWonderPushStateUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Produces the same factory as the constructor without touching any provider.
   */
  public static UpdateProfileUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<RefreshWonderPushStateUseCase> refreshWonderPushStateUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new UpdateProfileUseCase_Factory(userRepositoryProvider, refreshWonderPushStateUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
