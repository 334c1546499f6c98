/*
 * Builds SaveClubLastFilterUseCase instances from two scheduler providers and a FiltersRepository
 * provider.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveClubLastFilterUseCase_Factory implements Factory<SaveClubLastFilterUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  /**
   * Pulls fresh values from all three providers on each call and constructs a separate use case.
   * The fields must already be assigned when this runs.
   */
  @Override
  public SaveClubLastFilterUseCase get() {
    return new SaveClubLastFilterUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get());
  }
}
