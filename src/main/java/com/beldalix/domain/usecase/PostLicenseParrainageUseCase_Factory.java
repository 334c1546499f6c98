/*
 * Builds a new PostLicenseParrainageUseCase on each get() call from a UserRepository and the
 * worker and ui Schedulers held in three public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PostLicenseParrainageUseCase_Factory implements Factory<PostLicenseParrainageUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public PostLicenseParrainageUseCase get() {
    // All three fields must be set before this call.
    return new PostLicenseParrainageUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
