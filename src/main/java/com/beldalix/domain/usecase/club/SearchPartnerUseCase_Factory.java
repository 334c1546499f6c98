/*
 * Builds SearchPartnerUseCase instances from a subscribe scheduler provider, an observe scheduler
 * provider and a ClubRepository provider, all fixed at construction.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchPartnerUseCase_Factory implements Factory<SearchPartnerUseCase> {
  /**
   * Final fields, so the factory cannot be pointed at other providers after it is built.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Just records the providers. They are first queried in get().
   */
  public SearchPartnerUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Resolves each provider again on every call and returns a distinct use case.
   */
  @Override
  public SearchPartnerUseCase get() {
    return new SearchPartnerUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Same as the constructor, exposed as a static entry point.
   */
  public static SearchPartnerUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new SearchPartnerUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
