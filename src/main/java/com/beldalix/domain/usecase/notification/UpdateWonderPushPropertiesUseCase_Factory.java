/*
 * Supplies UpdateWonderPushPropertiesUseCase. Each get() reads a UserRepository, then the worker
 * and UI schedulers, from public fields and constructs a fresh use case. No constructor sets the
 * fields, so they must be assigned before get().
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateWonderPushPropertiesUseCase_Factory implements Factory<UpdateWonderPushPropertiesUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public UpdateWonderPushPropertiesUseCase get() {
    return new UpdateWonderPushPropertiesUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
