/*
 * Builds a GetShotsPerPracticeUseCase from a filters repository provider and two scheduler
 * providers, which are public fields assigned after the empty constructor runs.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetShotsPerPracticeUseCase_Factory implements Factory<GetShotsPerPracticeUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public GetShotsPerPracticeUseCase_Factory() {

  }

  @Override
  public GetShotsPerPracticeUseCase get() {
    // All three fields are read here, so they must be set before get() is called; each call makes
    // a new use case.
    GetShotsPerPracticeUseCase instance = new GetShotsPerPracticeUseCase(filtersRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
    return instance;
  }
}
