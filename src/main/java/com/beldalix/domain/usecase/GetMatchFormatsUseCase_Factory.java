/*
 * Builds GetMatchFormatsUseCase objects for Dagger from a FiltersRepository and two schedulers
 * kept in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMatchFormatsUseCase_Factory implements Factory<GetMatchFormatsUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetMatchFormatsUseCase get() {
    // All three fields must be assigned before this call, because each one is dereferenced. Every
    // call builds a new use case.
    return new GetMatchFormatsUseCase(filtersRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
