/*
 * Builds GetFriendPlayerProfileUseCase objects for Dagger from a UserRepository, a
 * PlayerRepository and two schedulers held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetFriendPlayerProfileUseCase_Factory implements Factory<GetFriendPlayerProfileUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<PlayerRepository> playerRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetFriendPlayerProfileUseCase get() {
    // All four fields must be assigned before this call. The user repository comes before the
    // player repository, matching the constructor.
    return new GetFriendPlayerProfileUseCase(userRepositoryProvider.get(), playerRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
