/*
 * Builds GetUserCurrentPalmaresUseCase from a user repository, a stats repository and two
 * schedulers. It also takes a MillesimeDataSource from the data layer rather than a repository.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.data.datasource.MillesimeDataSource;
import com.beldalix.domain.repository.StatsRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserCurrentPalmaresUseCase_Factory implements Factory<GetUserCurrentPalmaresUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<MillesimeDataSource> millesimeDataSourceProvider;

  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetUserCurrentPalmaresUseCase get() {
    // All five providers are read on each call and passed positionally; any unassigned field makes
    // this line throw NullPointerException.
    return new GetUserCurrentPalmaresUseCase(userRepositoryProvider.get(), millesimeDataSourceProvider.get(), statsRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
