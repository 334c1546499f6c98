/*
 * Builds SaveCourtLastFilterUseCase instances. The constructor or the static create method fixes
 * three providers, and get() reads them to construct each use case.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveCourtLastFilterUseCase_Factory implements Factory<SaveCourtLastFilterUseCase> {
  /**
   * These providers are final, so the factory's dependencies cannot change once it exists.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  /**
   * Only stores the providers. None of them is resolved until get() runs.
   */
  public SaveCourtLastFilterUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
  }

  /**
   * Returns a new use case per call, passing the subscribe scheduler, the observe scheduler and
   * the repository in that order.
   */
  @Override
  public SaveCourtLastFilterUseCase get() {
    return new SaveCourtLastFilterUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), filtersRepositoryProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same parameter order.
   */
  public static SaveCourtLastFilterUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    return new SaveCourtLastFilterUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, filtersRepositoryProvider);
  }
}
