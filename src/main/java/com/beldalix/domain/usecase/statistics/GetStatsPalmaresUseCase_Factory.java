/*
 * Builds GetStatsPalmaresUseCase objects from a StatsRepository provider and two scheduler
 * providers held in public fields.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetStatsPalmaresUseCase_Factory implements Factory<GetStatsPalmaresUseCase> {
  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetStatsPalmaresUseCase get() {
    // None of the fields is set in this class, so they must all be assigned before get() runs.
    return new GetStatsPalmaresUseCase(statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
