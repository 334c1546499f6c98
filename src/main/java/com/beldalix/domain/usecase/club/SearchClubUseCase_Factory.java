/*
 * Builds SearchClubUseCase instances from two scheduler providers plus a FiltersRepository
 * provider and a ClubRepository provider.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchClubUseCase_Factory implements Factory<SearchClubUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  /**
   * The filters repository goes before the club repository in the constructor call. Every call
   * builds a new instance and requires all four fields to be set.
   */
  @Override
  public SearchClubUseCase get() {
    return new SearchClubUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get(), clubRepositoryProvider.get());
  }
}
