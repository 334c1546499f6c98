/*
 * Builds GetLastClubFiltersUseCase instances by reading two schedulers and a FiltersRepository
 * from injected providers.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLastClubFiltersUseCase_Factory implements Factory<GetLastClubFiltersUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  /**
   * Every call asks each provider again and constructs a new use case, so all three fields must be
   * set before the first call.
   */
  @Override
  public GetLastClubFiltersUseCase get() {
    return new GetLastClubFiltersUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get());
  }
}
