/*
 * Returns a new GetClubFiltersUseCase on each get() call, built from the subscribe and observe
 * schedulers, a GetUserProfileUseCase and the filters repository. Its public provider fields are
 * not set here, so callers must assign all four first.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubFiltersUseCase_Factory implements Factory<GetClubFiltersUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  @Override
  public GetClubFiltersUseCase get() {
    return new GetClubFiltersUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), getUserProfileUseCaseProvider.get(),
        filtersRepositoryProvider.get());
  }
}
