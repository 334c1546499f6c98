/*
 * Exposes DataSourceModule.provideCompetitionDataSource() as a Factory of CompetitionDataSource.
 * get() delegates to the static helper of the same name, which throws NullPointerException with
 * its message if the module returns null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CompetitionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideCompetitionDataSourceFactory implements Factory<CompetitionDataSource> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideCompetitionDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CompetitionDataSource get() {
    return provideCompetitionDataSource(module);
  }

  /**
   * create() only wraps the module; nothing is called on it until get() runs.
   */
  public static DataSourceModule_ProvideCompetitionDataSourceFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideCompetitionDataSourceFactory(module);
  }

  public static CompetitionDataSource provideCompetitionDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideCompetitionDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
