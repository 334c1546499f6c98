/*
 * Builds the CompetitionFilterDataSource by taking a CompetitionFilterDataSourceImpl from its
 * provider and passing it to DataSourceModule.provideCompetitionFilterDataSource(). Callers see
 * the interface, while the module decides what to return for that implementation. A null from the
 * module raises NullPointerException.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CompetitionFilterDataSource;
import com.beldalix.data.datasource.CompetitionFilterDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCompetitionFilterDataSourceFactory implements Factory<CompetitionFilterDataSource> {
  public final DataSourceModule module;

  /**
   * Read on each get(), not at construction, so the implementation is only obtained when the data
   * source is requested.
   */
  public final Provider<CompetitionFilterDataSourceImpl> competitionFilterDataSourceImplProvider;

  public DataSourceModule_ProvideCompetitionFilterDataSourceFactory(DataSourceModule module,
      Provider<CompetitionFilterDataSourceImpl> competitionFilterDataSourceImplProvider) {
    this.module = module;
    this.competitionFilterDataSourceImplProvider = competitionFilterDataSourceImplProvider;
  }

  @Override
  public CompetitionFilterDataSource get() {
    // The provider is resolved first, and its result is the argument the module method receives.
    return provideCompetitionFilterDataSource(module, competitionFilterDataSourceImplProvider.get());
  }

  public static DataSourceModule_ProvideCompetitionFilterDataSourceFactory create(
      DataSourceModule module,
      Provider<CompetitionFilterDataSourceImpl> competitionFilterDataSourceImplProvider) {
    return new DataSourceModule_ProvideCompetitionFilterDataSourceFactory(module, competitionFilterDataSourceImplProvider);
  }

  public static CompetitionFilterDataSource provideCompetitionFilterDataSource(
      DataSourceModule instance, CompetitionFilterDataSourceImpl competitionFilterDataSourceImpl) {
    return Preconditions.checkNotNull(instance.provideCompetitionFilterDataSource(competitionFilterDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
