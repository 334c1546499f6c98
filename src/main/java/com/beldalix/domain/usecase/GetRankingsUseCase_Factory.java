/*
 * Builds GetRankingsUseCase objects for Dagger from a CompetitionRepository and two schedulers
 * kept in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetRankingsUseCase_Factory implements Factory<GetRankingsUseCase> {
  public Provider<CompetitionRepository> competitionRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetRankingsUseCase get() {
    // Each of the three fields must be set before this call, because all are dereferenced. A fresh
    // use case is built every time.
    return new GetRankingsUseCase(competitionRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
