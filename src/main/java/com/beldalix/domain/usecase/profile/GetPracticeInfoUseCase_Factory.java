/*
 * Builds a new GetPracticeInfoUseCase on each get() from the filters and user repositories and the
 * io and main schedulers. These are read from four public provider fields that must each be
 * assigned before the call.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPracticeInfoUseCase_Factory implements Factory<GetPracticeInfoUseCase> {
  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetPracticeInfoUseCase get() {
    return new GetPracticeInfoUseCase(filtersRepositoryProvider.get(), userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
