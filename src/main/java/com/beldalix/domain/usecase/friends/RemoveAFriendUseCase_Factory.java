/*
 * Supplies RemoveAFriendUseCase instances for Dagger from three public provider fields. No
 * constructor sets them, so each must be assigned before get(), or the null field throws a
 * NullPointerException.
 */
package com.beldalix.domain.usecase.friends;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RemoveAFriendUseCase_Factory implements Factory<RemoveAFriendUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public RemoveAFriendUseCase get() {
    return new RemoveAFriendUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
