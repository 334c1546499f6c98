/*
 * Dagger factory for GetGeneralNotificationsStatus, which needs an Android Context as well as a
 * UserRepository and worker and post schedulers. The constructor or create sets the four providers
 * in final fields. Each get() resolves all of them to build a new use case.
 */
package com.beldalix.domain.usecase.notification;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetGeneralNotificationsStatus_Factory implements Factory<GetGeneralNotificationsStatus> {
  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Android Context provider, resolved on every get() and passed to the use case as its second
   * argument.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Scheduler> workerSchedulerProvider;

  public final Provider<Scheduler> postSchedulerProvider;

  public GetGeneralNotificationsStatus_Factory(
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider,
      Provider<Scheduler> workerSchedulerProvider, Provider<Scheduler> postSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
    this.workerSchedulerProvider = workerSchedulerProvider;
    this.postSchedulerProvider = postSchedulerProvider;
  }

  /**
   * Order is repository, context, worker scheduler, post scheduler. Only the two schedulers could
   * be swapped without a compile error.
   */
  @Override
  public GetGeneralNotificationsStatus get() {
    return new GetGeneralNotificationsStatus(userRepositoryProvider.get(), contextProvider.get(), workerSchedulerProvider.get(), postSchedulerProvider.get());
  }

  public static GetGeneralNotificationsStatus_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider,
      Provider<Scheduler> workerSchedulerProvider, Provider<Scheduler> postSchedulerProvider) {
    return new GetGeneralNotificationsStatus_Factory(userRepositoryProvider, contextProvider, workerSchedulerProvider, postSchedulerProvider);
  }
}
