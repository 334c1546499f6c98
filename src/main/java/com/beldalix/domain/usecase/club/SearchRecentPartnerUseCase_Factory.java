/*
 * Builds SearchRecentPartnerUseCase instances from two scheduler providers and a ClubRepository
 * provider.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchRecentPartnerUseCase_Factory implements Factory<SearchRecentPartnerUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Each call reads all three providers, which must be assigned beforehand, and constructs a new
   * instance.
   */
  @Override
  public SearchRecentPartnerUseCase get() {
    return new SearchRecentPartnerUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }
}
