/*
 * Supplies AnswerFriendRequestUseCase instances for Dagger. The constructor or the static create
 * stores a user repository provider and two scheduler providers, and get() resolves them in that
 * order to build a new use case every time.
 */
package com.beldalix.domain.usecase.friends;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AnswerFriendRequestUseCase_Factory implements Factory<AnswerFriendRequestUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public AnswerFriendRequestUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  /**
   * Forwards to the constructor without checks. A null provider passed here is stored as is and
   * only fails, with a NullPointerException, when get() calls it.
   */
  public static AnswerFriendRequestUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new AnswerFriendRequestUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public AnswerFriendRequestUseCase get() {
    return new AnswerFriendRequestUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
