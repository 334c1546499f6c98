/*
 * Returns a new GetBackHandsUseCase on each get(), built from the filters repository and the io
 * and main schedulers. These are taken from public provider fields that callers must set
 * beforehand.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetBackHandsUseCase_Factory implements Factory<GetBackHandsUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetBackHandsUseCase get() {
    return new GetBackHandsUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
