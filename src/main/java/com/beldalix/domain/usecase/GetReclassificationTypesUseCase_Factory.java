/*
 * Builds a new GetReclassificationTypesUseCase on each get() call from a UserRepository and the
 * worker and ui Scheduler values, read from three public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetReclassificationTypesUseCase_Factory implements Factory<GetReclassificationTypesUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetReclassificationTypesUseCase get() {
    // The class has no constructor, so all three fields must be assigned before get() runs; a null
    // field throws NullPointerException here.
    return new GetReclassificationTypesUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
