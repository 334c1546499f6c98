/*
 * Builds GetClassificationByTypesUseCase objects for Dagger from a UserRepository and two
 * schedulers, stored in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClassificationByTypesUseCase_Factory implements Factory<GetClassificationByTypesUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetClassificationByTypesUseCase get() {
    // The three fields must be assigned before this runs, because each is dereferenced. Each call
    // builds a fresh use case.
    return new GetClassificationByTypesUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
