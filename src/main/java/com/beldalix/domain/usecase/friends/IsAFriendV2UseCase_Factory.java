/*
 * Supplies IsAFriendV2UseCase instances for Dagger from four public, non-final provider fields.
 * With no constructor, each field is null until assigned, and get() throws a NullPointerException
 * if any is left unset.
 */
package com.beldalix.domain.usecase.friends;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.community.GetFriendsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsAFriendV2UseCase_Factory implements Factory<IsAFriendV2UseCase> {
  public Provider<GetFriendsUseCase> getFriendsUseCaseProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public IsAFriendV2UseCase get() {
    return new IsAFriendV2UseCase(getFriendsUseCaseProvider.get(), userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
