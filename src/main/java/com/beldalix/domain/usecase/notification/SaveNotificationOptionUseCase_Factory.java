/*
 * Builds a new SaveNotificationOptionUseCase on each get() from a UserRepository provider and
 * worker and UI Scheduler providers held in public fields. No constructor sets them, so they must
 * be assigned before use.
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveNotificationOptionUseCase_Factory implements Factory<SaveNotificationOptionUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public SaveNotificationOptionUseCase get() {
    return new SaveNotificationOptionUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
