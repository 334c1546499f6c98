/*
 * Builds GetForeignRatingUseCase objects for Dagger from a UserRepository and two schedulers, all
 * held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetForeignRatingUseCase_Factory implements Factory<GetForeignRatingUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetForeignRatingUseCase get() {
    // Requires all three fields to be set first. Each call constructs a new use case.
    return new GetForeignRatingUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
