package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for SearchMotivationalClubUseCase, which needs both repositories. Each call to
 * get() builds a new instance from fresh provider lookups.
 */
public final class SearchMotivationalClubUseCase_Factory implements Factory<SearchMotivationalClubUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  @Override
  public SearchMotivationalClubUseCase get() {
    // The arguments are positional: subscribe, observe, filters repository, club repository. Every
    // provider field must be assigned first, or this throws a NullPointerException.
    return new SearchMotivationalClubUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get(), clubRepositoryProvider.get());
  }
}
