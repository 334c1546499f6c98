/*
 * Builds a new GetPeriodicitiesUseCase on each get() call, passing the filters repository and then
 * the io and main schedulers. Each is taken from a public provider field that must already be set.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPeriodicitiesUseCase_Factory implements Factory<GetPeriodicitiesUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetPeriodicitiesUseCase get() {
    return new GetPeriodicitiesUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
