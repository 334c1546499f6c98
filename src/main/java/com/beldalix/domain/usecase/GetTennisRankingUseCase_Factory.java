/*
 * Builds a new GetTennisRankingUseCase on each get() call from a StatsRepository and the worker
 * and ui Scheduler values held in three public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTennisRankingUseCase_Factory implements Factory<GetTennisRankingUseCase> {
  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetTennisRankingUseCase get() {
    return new GetTennisRankingUseCase(statsRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
