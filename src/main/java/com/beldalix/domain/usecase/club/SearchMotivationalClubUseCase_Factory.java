/*
 * Builds SearchMotivationalClubUseCase instances from four providers: subscribe and observe
 * schedulers, a FiltersRepository and a ClubRepository. The constructor or the static create
 * method fixes the providers, and get() resolves them each time a use case is needed.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchMotivationalClubUseCase_Factory implements Factory<SearchMotivationalClubUseCase> {
  /**
   * Both scheduler providers share the type Provider<Scheduler>, so swapping them would still
   * compile. Only the parameter names tell them apart.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Assigns each argument to the field of the same name and resolves nothing yet.
   */
  public SearchMotivationalClubUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Builds a new use case on every call instead of caching one.
   */
  @Override
  public SearchMotivationalClubUseCase get() {
    // The arguments are positional: subscribe, observe, filters repository, club repository.
    return new SearchMotivationalClubUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the four providers in the same order.
   */
  public static SearchMotivationalClubUseCase_Factory create(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new SearchMotivationalClubUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, filtersRepositoryProvider, clubRepositoryProvider);
  }
}
