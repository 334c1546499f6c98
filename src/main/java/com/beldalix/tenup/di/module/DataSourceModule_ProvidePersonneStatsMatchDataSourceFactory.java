/*
 * Supplies the cache data source for a single StatsMatch. get() calls provideStatsMatchCache() on
 * the module field through the static provider, which rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.statistics.StatsMatch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidePersonneStatsMatchDataSourceFactory implements Factory<CacheDataSource<StatsMatch>> {
  /**
   * Starts as null and nothing in this class assigns it, so a caller must set it before get();
   * otherwise calling provideStatsMatchCache() on null throws.
   */
  public DataSourceModule module;

  @Override
  public CacheDataSource<StatsMatch> get() {
    return providePersonneStatsMatchDataSource(module);
  }

  /**
   * A null returned by the module raises checkNotNull's exception with the quoted message.
   */
  public static CacheDataSource providePersonneStatsMatchDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideStatsMatchCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
