/*
 * Builds ChangeGeneralNotificationsStatus from a UserRepository provider, an
 * UpdateWonderPushSubscriptionUseCase provider and two Scheduler providers, in that order. There
 * is no constructor, so the public fields must be assigned before get(). Each get() reads all four
 * and constructs a new instance.
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChangeGeneralNotificationsStatus_Factory implements Factory<ChangeGeneralNotificationsStatus> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<UpdateWonderPushSubscriptionUseCase> updateWonderPushSubscriptionUseCaseProvider;

  public Provider<Scheduler> workerSchedulerProvider;

  public Provider<Scheduler> postSchedulerProvider;

  @Override
  public ChangeGeneralNotificationsStatus get() {
    return new ChangeGeneralNotificationsStatus(userRepositoryProvider.get(), updateWonderPushSubscriptionUseCaseProvider.get(), workerSchedulerProvider.get(), postSchedulerProvider.get());
  }
}
