/*
 * Builds a new GetGameTypesPerPracticeUseCase on each get() from the filters repository and the io
 * and main schedulers. The three public provider fields must be assigned beforehand, since no
 * constructor sets them.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetGameTypesPerPracticeUseCase_Factory implements Factory<GetGameTypesPerPracticeUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetGameTypesPerPracticeUseCase get() {
    return new GetGameTypesPerPracticeUseCase(filtersRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
