/*
 * Creates GetLeisureStatisticsUseCase from a licence repository, a stats repository and two
 * schedulers, each taken from a public provider field.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLeisureStatisticsUseCase_Factory implements Factory<GetLeisureStatisticsUseCase> {
  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetLeisureStatisticsUseCase get() {
    // The two repositories have distinct types, but the two schedulers do not, so their order here
    // decides which scheduler each parameter receives.
    return new GetLeisureStatisticsUseCase(licenceRepositoryProvider.get(), statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
