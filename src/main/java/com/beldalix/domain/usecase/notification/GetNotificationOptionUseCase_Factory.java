/*
 * Creates GetNotificationOptionUseCase on each get() from a UserRepository provider and worker and
 * post Scheduler providers. No constructor sets these public fields, so they must be assigned
 * before the first get().
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetNotificationOptionUseCase_Factory implements Factory<GetNotificationOptionUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerSchedulerProvider;

  public Provider<Scheduler> postSchedulerProvider;

  @Override
  public GetNotificationOptionUseCase get() {
    return new GetNotificationOptionUseCase(userRepositoryProvider.get(), workerSchedulerProvider.get(), postSchedulerProvider.get());
  }
}
