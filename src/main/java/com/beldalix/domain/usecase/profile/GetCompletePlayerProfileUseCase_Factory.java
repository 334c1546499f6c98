/*
 * Builds a new GetCompletePlayerProfileUseCase on each get() from the filters repository, a
 * GetPlayerProfileUseCase and the two schedulers. All of them are read from public provider fields
 * with no constructor, so each field must be set before get(), or the call throws
 * NullPointerException.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCompletePlayerProfileUseCase_Factory implements Factory<GetCompletePlayerProfileUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<GetPlayerProfileUseCase> getPlayerProfileUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetCompletePlayerProfileUseCase get() {
    return new GetCompletePlayerProfileUseCase(filtersRepositoryProvider.get(), getPlayerProfileUseCaseProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
