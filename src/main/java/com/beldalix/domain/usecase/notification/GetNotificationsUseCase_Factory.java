package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for GetNotificationsUseCase with final providers. Every get() produces a new
 * instance.
 */
public final class GetNotificationsUseCase_Factory implements Factory<GetNotificationsUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public GetNotificationsUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Repository first, then the two schedulers; they share a type, so only position keeps their
   * roles apart.
   */
  @Override
  public GetNotificationsUseCase get() {
    return new GetNotificationsUseCase(userRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static GetNotificationsUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetNotificationsUseCase_Factory(userRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }
}
