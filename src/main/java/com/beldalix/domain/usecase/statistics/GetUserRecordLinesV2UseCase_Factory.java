/*
 * Builds GetUserRecordLinesV2UseCase from a StatsRepository provider and two scheduler providers
 * kept in public fields.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserRecordLinesV2UseCase_Factory implements Factory<GetUserRecordLinesV2UseCase> {
  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetUserRecordLinesV2UseCase get() {
    // With no constructor, all three fields start null and must be assigned before get() is
    // called.
    return new GetUserRecordLinesV2UseCase(statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
