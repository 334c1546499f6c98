/*
 * Builds SearchClubByCriteriaUseCase instances from three providers. The providers are fixed at
 * construction, either through the constructor or through the static create method.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchClubByCriteriaUseCase_Factory implements Factory<SearchClubByCriteriaUseCase> {
  /**
   * Final, so each factory keeps the providers it was built with.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Records the providers without asking any of them for a value.
   */
  public SearchClubByCriteriaUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Each call resolves all three providers again and constructs a new use case from them.
   */
  @Override
  public SearchClubByCriteriaUseCase get() {
    return new SearchClubByCriteriaUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order.
   */
  public static SearchClubByCriteriaUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new SearchClubByCriteriaUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
