/*
 * Returns a new GetGamesTypesUseCase on every get(), built from the filters repository and two
 * schedulers. These are read from public provider fields that have to be set before the first
 * call.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetGamesTypesUseCase_Factory implements Factory<GetGamesTypesUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetGamesTypesUseCase get() {
    return new GetGamesTypesUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
