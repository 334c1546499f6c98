/*
 * Makes UpdateWonderPushSubscriptionUseCase from a UserRepository provider and two Scheduler
 * providers, passed as repository, worker, UI. No constructor sets the public fields, so they must
 * be assigned before get() runs.
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateWonderPushSubscriptionUseCase_Factory implements Factory<UpdateWonderPushSubscriptionUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public UpdateWonderPushSubscriptionUseCase get() {
    return new UpdateWonderPushSubscriptionUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
