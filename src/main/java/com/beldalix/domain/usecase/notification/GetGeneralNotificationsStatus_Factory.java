package com.beldalix.domain.usecase.notification;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Factory that also takes an Android Context provider, so this use case depends on the platform.
 * Each get() returns a new instance.
 */
public final class GetGeneralNotificationsStatus_Factory implements Factory<GetGeneralNotificationsStatus> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public GetGeneralNotificationsStatus_Factory(
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Order: repository, context, then two same-typed schedulers; keep it aligned with the
   * GetGeneralNotificationsStatus constructor.
   */
  @Override
  public GetGeneralNotificationsStatus get() {
    return new GetGeneralNotificationsStatus(userRepositoryProvider.get(), contextProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Stores the providers only; the Context is not obtained until get().
   */
  public static GetGeneralNotificationsStatus_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    return new GetGeneralNotificationsStatus_Factory(userRepositoryProvider, contextProvider, schedulerProvider, secondSchedulerProvider);
  }
}
