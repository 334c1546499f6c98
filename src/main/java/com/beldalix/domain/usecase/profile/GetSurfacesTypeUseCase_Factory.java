/*
 * Creates GetSurfacesTypeUseCase instances from a filters repository provider and from subscribe
 * and observe scheduler providers, all held in public fields that are filled in after
 * construction.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetSurfacesTypeUseCase_Factory implements Factory<GetSurfacesTypeUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public GetSurfacesTypeUseCase_Factory() {

  }

  @Override
  public GetSurfacesTypeUseCase get() {
    // Passes the subscribe scheduler before the observe one, matching the constructor; both are
    // Scheduler, so a swap would still compile.
    GetSurfacesTypeUseCase instance = new GetSurfacesTypeUseCase(filtersRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
    return instance;
  }
}
