/*
 * Supplies ShouldDisplayRatingUseCase objects, each built from the current values of three public
 * provider fields.
 */
package com.beldalix.domain.usecase.rating;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ShouldDisplayRatingUseCase_Factory implements Factory<ShouldDisplayRatingUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public ShouldDisplayRatingUseCase get() {
    // Values are read in argument order: repository, then the subscribe scheduler, then the
    // observe scheduler. Each call yields a new use case.
    return new ShouldDisplayRatingUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
