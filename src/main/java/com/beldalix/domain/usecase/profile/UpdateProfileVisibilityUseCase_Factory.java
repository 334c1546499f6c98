/*
 * Builds an UpdateProfileVisibilityUseCase from a user repository and two schedulers, read from
 * public provider fields that are assigned after the empty constructor runs.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateProfileVisibilityUseCase_Factory implements Factory<UpdateProfileVisibilityUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public UpdateProfileVisibilityUseCase_Factory() {

  }

  @Override
  public UpdateProfileVisibilityUseCase get() {
    // Each field is dereferenced here, so all three must be set before get() is called; a new
    // instance is made on each call.
    UpdateProfileVisibilityUseCase instance = new UpdateProfileVisibilityUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
    return instance;
  }
}
