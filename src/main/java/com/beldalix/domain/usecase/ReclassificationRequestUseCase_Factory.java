/*
 * Builds a new ReclassificationRequestUseCase on each get() call from a UserRepository and the
 * worker and ui Schedulers taken from public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ReclassificationRequestUseCase_Factory implements Factory<ReclassificationRequestUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public ReclassificationRequestUseCase get() {
    // With no constructor, every field must be assigned before get() is called.
    return new ReclassificationRequestUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
