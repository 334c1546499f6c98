/*
 * Supplies LoadRefsUseCase objects built from a FiltersRepository and two schedulers. The
 * providers are fixed at construction, either directly or through create(). They are consulted
 * only inside get(), so nothing is fetched from them until a use case is requested.
 */
package com.beldalix.domain.usecase.ref;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LoadRefsUseCase_Factory implements Factory<LoadRefsUseCase> {
  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public LoadRefsUseCase_Factory(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public LoadRefsUseCase get() {
    // Swapping the two Scheduler arguments would still compile because they share a type, but it
    // would reverse which scheduler reaches each constructor parameter.
    return new LoadRefsUseCase(filtersRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static LoadRefsUseCase_Factory create(
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new LoadRefsUseCase_Factory(filtersRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
