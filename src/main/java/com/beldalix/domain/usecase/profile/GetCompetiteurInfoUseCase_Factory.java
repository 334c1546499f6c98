/*
 * Supplies GetCompetiteurInfoUseCase instances built from a repository, a user data source and two
 * schedulers. The user data source comes from the data layer and is passed alongside the
 * repository. The constructor, or create(), stores the four providers, and each get() reads all
 * four and passes them to a new use case.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.data.datasource.UserDataSource;
import com.beldalix.domain.repository.CompetiteurRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCompetiteurInfoUseCase_Factory implements Factory<GetCompetiteurInfoUseCase> {
  public final Provider<CompetiteurRepository> competiteurRepositoryProvider;

  public final Provider<UserDataSource> userDataSourceProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Only stores references; no provider is called here.
   */
  public GetCompetiteurInfoUseCase_Factory(
      Provider<CompetiteurRepository> competiteurRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.competiteurRepositoryProvider = competiteurRepositoryProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetCompetiteurInfoUseCase get() {
    // Both non-scheduler dependencies come before the schedulers. The compiler does not check the
    // io-then-main order, because the two share a type.
    return new GetCompetiteurInfoUseCase(competiteurRepositoryProvider.get(), userDataSourceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static GetCompetiteurInfoUseCase_Factory create(
      Provider<CompetiteurRepository> competiteurRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new GetCompetiteurInfoUseCase_Factory(competiteurRepositoryProvider, userDataSourceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
