/*
 * Builds RefreshWonderPushStateUseCase for Dagger from two other use cases,
 * GetGeneralNotificationsStatus and GetProfileFillingRateUseCase, plus a UserRepository and worker
 * and UI Schedulers. The constructor or the static create stores the five providers in final
 * fields. Each get() resolves all of them and passes them in a fixed order to the use case
 * constructor, producing a new instance per call. Two inputs are use cases rather than
 * repositories, so one get() also obtains those from their providers.
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.profile.GetProfileFillingRateUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RefreshWonderPushStateUseCase_Factory implements Factory<RefreshWonderPushStateUseCase> {
  /**
   * Provides a use case, not a repository, and comes first in the argument list, ahead of the
   * repository.
   */
  public final Provider<GetGeneralNotificationsStatus> getGeneralNotificationsStatusProvider;

  public final Provider<GetProfileFillingRateUseCase> getProfileFillingRateUseCaseProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public RefreshWonderPushStateUseCase_Factory(
      Provider<GetGeneralNotificationsStatus> getGeneralNotificationsStatusProvider,
      Provider<GetProfileFillingRateUseCase> getProfileFillingRateUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.getGeneralNotificationsStatusProvider = getGeneralNotificationsStatusProvider;
    this.getProfileFillingRateUseCaseProvider = getProfileFillingRateUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * Five arguments in fixed order: notifications status use case, filling rate use case,
   * repository, worker scheduler, UI scheduler. The two schedulers share a type, so swapping
   * them compiles.
   */
  @Override
  public RefreshWonderPushStateUseCase get() {
    return new RefreshWonderPushStateUseCase(getGeneralNotificationsStatusProvider.get(), getProfileFillingRateUseCaseProvider.get(), userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static counterpart of the constructor that forwards all five providers unchanged.
   */
  public static RefreshWonderPushStateUseCase_Factory create(
      Provider<GetGeneralNotificationsStatus> getGeneralNotificationsStatusProvider,
      Provider<GetProfileFillingRateUseCase> getProfileFillingRateUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new RefreshWonderPushStateUseCase_Factory(getGeneralNotificationsStatusProvider, getProfileFillingRateUseCaseProvider, userRepositoryProvider, workerProvider, uiProvider);
  }
}
