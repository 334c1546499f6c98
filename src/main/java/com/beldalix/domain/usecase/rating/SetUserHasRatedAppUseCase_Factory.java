/*
 * Turns a user repository provider and two scheduler providers into a new
 * SetUserHasRatedAppUseCase on each get() call.
 */
package com.beldalix.domain.usecase.rating;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SetUserHasRatedAppUseCase_Factory implements Factory<SetUserHasRatedAppUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public SetUserHasRatedAppUseCase get() {
    // The fields start as null and are only set from outside, so all three must be assigned before
    // get().
    return new SetUserHasRatedAppUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
