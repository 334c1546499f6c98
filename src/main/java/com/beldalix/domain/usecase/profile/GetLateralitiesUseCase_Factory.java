/*
 * Creates a GetLateralitiesUseCase on each get() from the filters repository and the io and main
 * scheduler providers. These live in public fields that are assigned from outside before get() is
 * used.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLateralitiesUseCase_Factory implements Factory<GetLateralitiesUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetLateralitiesUseCase get() {
    return new GetLateralitiesUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
