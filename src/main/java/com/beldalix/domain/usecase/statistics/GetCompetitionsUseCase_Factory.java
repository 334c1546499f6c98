/*
 * Builds GetCompetitionsUseCase objects from a CompetitionRepository provider and two scheduler
 * providers stored in public fields.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCompetitionsUseCase_Factory implements Factory<GetCompetitionsUseCase> {
  public Provider<CompetitionRepository> competitionRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetCompetitionsUseCase get() {
    // Each get() pulls fresh values from the three providers, which must all be assigned first, or
    // the call throws NullPointerException.
    return new GetCompetitionsUseCase(competitionRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
