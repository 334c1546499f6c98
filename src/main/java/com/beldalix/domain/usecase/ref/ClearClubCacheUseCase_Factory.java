/*
 * Produces ClearClubCacheUseCase instances from a ClubRepository provider and two scheduler
 * providers. The static create() forwards its arguments unchanged to the constructor, which keeps
 * them in final fields, so the providers cannot be replaced after construction. get() then reads
 * each provider and builds a new use case.
 */
package com.beldalix.domain.usecase.ref;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ClearClubCacheUseCase_Factory implements Factory<ClearClubCacheUseCase> {
  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public ClearClubCacheUseCase_Factory(Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ClearClubCacheUseCase get() {
    // Each call yields a new ClearClubCacheUseCase; whether the repository and schedulers it
    // receives are shared depends on the injected providers.
    return new ClearClubCacheUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static ClearClubCacheUseCase_Factory create(
      Provider<ClubRepository> clubRepositoryProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new ClearClubCacheUseCase_Factory(clubRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
