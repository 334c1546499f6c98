/*
 * Supplies GetRefClassementUseCase objects from three stored providers. Unlike most of the
 * factories here, it takes the filters repository first and the two schedulers after it. That
 * order holds in the constructor, in create() and in get().
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetRefClassementUseCase_Factory implements Factory<GetRefClassementUseCase> {
  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public GetRefClassementUseCase_Factory(Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetRefClassementUseCase get() {
    // The repository is resolved before the io and main schedulers, matching the use case
    // constructor's parameter order.
    return new GetRefClassementUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Same argument order as the constructor, with the repository first.
   */
  public static GetRefClassementUseCase_Factory create(
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new GetRefClassementUseCase_Factory(filtersRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
