/*
 * Supplies a new GetShotsUseCase on each get() call, built from a filters repository and two
 * schedulers taken from public provider fields.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetShotsUseCase_Factory implements Factory<GetShotsUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public GetShotsUseCase_Factory() {

  }

  @Override
  public GetShotsUseCase get() {
    // The empty constructor leaves the fields unset, so each one must be assigned before this
    // call.
    GetShotsUseCase instance = new GetShotsUseCase(filtersRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
    return instance;
  }
}
