/*
 * Builds CheckNextSlotUseCase instances on demand for Dagger. The constructor only stores three
 * providers, and each call to get() pulls one club repository and two schedulers from them and
 * passes them to a new use case.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CheckNextSlotUseCase_Factory implements Factory<CheckNextSlotUseCase> {
  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public CheckNextSlotUseCase_Factory(Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public CheckNextSlotUseCase get() {
    // Each call resolves all three providers again and returns a fresh use case. The two scheduler
    // arguments share one type, so swapping their order would still compile.
    return new CheckNextSlotUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static CheckNextSlotUseCase_Factory create(Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new CheckNextSlotUseCase_Factory(clubRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
