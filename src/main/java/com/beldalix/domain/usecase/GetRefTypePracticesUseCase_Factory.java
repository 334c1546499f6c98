package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Creates a fresh GetRefTypePracticesUseCase per get() from three providers fixed at construction.
 */
public final class GetRefTypePracticesUseCase_Factory implements Factory<GetRefTypePracticesUseCase> {
  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  /**
   * Stores the providers unresolved, so no dependency is created until get() runs.
   */
  public GetRefTypePracticesUseCase_Factory(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public GetRefTypePracticesUseCase get() {
    // Keep schedulerProvider before secondSchedulerProvider. Both are Scheduler, so a swap would
    // not fail compilation.
    return new GetRefTypePracticesUseCase(filtersRepositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static GetRefTypePracticesUseCase_Factory create(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    return new GetRefTypePracticesUseCase_Factory(filtersRepositoryProvider, schedulerProvider, secondSchedulerProvider);
  }
}
