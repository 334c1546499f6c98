/*
 * Builds GetUserTopPerfByIdCrm objects from a StatsRepository provider and two scheduler providers
 * held in public fields.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserTopPerfByIdCrm_Factory implements Factory<GetUserTopPerfByIdCrm> {
  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetUserTopPerfByIdCrm get() {
    // Each call reads the three providers in order and returns a new instance; unassigned fields
    // make it throw NullPointerException.
    return new GetUserTopPerfByIdCrm(statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
