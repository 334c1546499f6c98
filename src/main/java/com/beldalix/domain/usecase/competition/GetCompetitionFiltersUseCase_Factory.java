/*
 * Supplies GetCompetitionFiltersUseCase objects from four stored providers: two schedulers, the
 * user repository and the filters repository. The constructor and the static create method only
 * store them. Each get() call resolves all four and builds a new use case with them.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCompetitionFiltersUseCase_Factory implements Factory<GetCompetitionFiltersUseCase> {
  /**
   * This field has the same type as mainSchedulerProvider, so the compiler cannot catch the two
   * being swapped; only their position marks which is which.
   */
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public GetCompetitionFiltersUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
  }

  @Override
  public GetCompetitionFiltersUseCase get() {
    // Arguments are resolved left to right, in the use case's parameter order.
    return new GetCompetitionFiltersUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get(), filtersRepositoryProvider.get());
  }

  public static GetCompetitionFiltersUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FiltersRepository> filtersRepositoryProvider) {
    return new GetCompetitionFiltersUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, userRepositoryProvider, filtersRepositoryProvider);
  }
}
