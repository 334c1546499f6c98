/*
 * Supplies the CacheStatsMatchDataSource binding: get forwards the stored DataSourceModule to a
 * static helper that calls provideCacheStatsMatchDataSource and rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheStatsMatchDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideStatsMatchDataSourceFactory implements Factory<CacheStatsMatchDataSource> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideStatsMatchDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheStatsMatchDataSource get() {
    return provideStatsMatchDataSource(module);
  }

  public static DataSourceModule_ProvideStatsMatchDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideStatsMatchDataSourceFactory(module);
  }

  public static CacheStatsMatchDataSource provideStatsMatchDataSource(DataSourceModule instance) {
    // checkNotNull returns the value unchanged when it is non-null and otherwise throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCacheStatsMatchDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
