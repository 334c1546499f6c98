/*
 * Produces GetNotificationBadgeCountUseCase instances for Dagger by combining a UserRepository
 * with another use case, GetUserPaymentsUseCase, and a worker and a post Scheduler. The
 * constructor, or the static create that calls it, stores the four providers in final fields, and
 * nothing else is kept. Each get() resolves every provider once and constructs a new use case, so
 * the providers decide whether instances are shared.
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetNotificationBadgeCountUseCase_Factory implements Factory<GetNotificationBadgeCountUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Provides a whole use case rather than a repository, so each get() also obtains a payments use
   * case from this provider.
   */
  public final Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider;

  public final Provider<Scheduler> workerSchedulerProvider;

  public final Provider<Scheduler> postSchedulerProvider;

  public GetNotificationBadgeCountUseCase_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider,
      Provider<Scheduler> workerSchedulerProvider, Provider<Scheduler> postSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserPaymentsUseCaseProvider = getUserPaymentsUseCaseProvider;
    this.workerSchedulerProvider = workerSchedulerProvider;
    this.postSchedulerProvider = postSchedulerProvider;
  }

  /**
   * Order: repository, payments use case, worker scheduler, post scheduler. The schedulers are
   * interchangeable by type, so a mix-up would only show at run time.
   */
  @Override
  public GetNotificationBadgeCountUseCase get() {
    return new GetNotificationBadgeCountUseCase(userRepositoryProvider.get(), getUserPaymentsUseCaseProvider.get(), workerSchedulerProvider.get(), postSchedulerProvider.get());
  }

  public static GetNotificationBadgeCountUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider,
      Provider<Scheduler> workerSchedulerProvider, Provider<Scheduler> postSchedulerProvider) {
    return new GetNotificationBadgeCountUseCase_Factory(userRepositoryProvider, getUserPaymentsUseCaseProvider, workerSchedulerProvider, postSchedulerProvider);
  }
}
