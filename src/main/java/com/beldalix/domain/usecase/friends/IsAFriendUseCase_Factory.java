/*
 * Supplies IsAFriendUseCase instances for Dagger, wiring in GetFriendsUseCase from the community
 * package together with the user repository and two schedulers. Providers are kept in final fields
 * and resolved only when get() runs, which builds a new use case each time.
 */
package com.beldalix.domain.usecase.friends;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.community.GetFriendsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsAFriendUseCase_Factory implements Factory<IsAFriendUseCase> {
  /**
   * A provider of another use case, so GetFriendsUseCase is obtained lazily inside get() rather
   * than when this factory is built.
   */
  public final Provider<GetFriendsUseCase> getFriendsUseCaseProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public IsAFriendUseCase_Factory(Provider<GetFriendsUseCase> getFriendsUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.getFriendsUseCaseProvider = getFriendsUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static IsAFriendUseCase_Factory create(
      Provider<GetFriendsUseCase> getFriendsUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new IsAFriendUseCase_Factory(getFriendsUseCaseProvider, userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public IsAFriendUseCase get() {
    // The order is GetFriendsUseCase, user repository, subscribe scheduler, observe scheduler,
    // matching the constructor parameters.
    return new IsAFriendUseCase(getFriendsUseCaseProvider.get(), userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
