package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Factory combining the user repository with GetUserPaymentsUseCase. Each get() resolves every
 * provider again, so the nested use case is not shared through this factory.
 */
public final class GetNotificationBadgeCountUseCase_Factory implements Factory<GetNotificationBadgeCountUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public GetNotificationBadgeCountUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserPaymentsUseCaseProvider = getUserPaymentsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Order: repository, payments use case, first scheduler, second scheduler. The schedulers are
   * interchangeable by type, so a mix-up would only show at run time.
   */
  @Override
  public GetNotificationBadgeCountUseCase get() {
    return new GetNotificationBadgeCountUseCase(userRepositoryProvider.get(), getUserPaymentsUseCaseProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Wraps the providers; no provider is called at creation.
   */
  public static GetNotificationBadgeCountUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    return new GetNotificationBadgeCountUseCase_Factory(userRepositoryProvider, getUserPaymentsUseCaseProvider, schedulerProvider, secondSchedulerProvider);
  }
}
