/*
 * Builds GetHomologatedStatisticsUseCase from seven providers: four repositories (user, licence,
 * stats and player), the ranking pyramid use case and two schedulers. No constructor sets the
 * public fields, so whoever creates this object fills them in before calling get().
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.PlayerRepository;
import com.beldalix.domain.repository.StatsRepository;
import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.competition.GetRankingPyramidUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetHomologatedStatisticsUseCase_Factory implements Factory<GetHomologatedStatisticsUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<PlayerRepository> playerRepositoryProvider;

  public Provider<GetRankingPyramidUseCase> rankingPyramidUseCaseProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetHomologatedStatisticsUseCase get() {
    // The seven values are obtained left to right in field order and passed positionally. Only the
    // two schedulers share a type, so they are the pair a reorder could swap silently.
    return new GetHomologatedStatisticsUseCase(userRepositoryProvider.get(), licenceRepositoryProvider.get(), statsRepositoryProvider.get(), playerRepositoryProvider.get(), rankingPyramidUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
