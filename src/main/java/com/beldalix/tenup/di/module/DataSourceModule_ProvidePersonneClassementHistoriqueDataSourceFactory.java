/*
 * Provides the cache data source holding a List of RankHistoryByPracticeResponse. create() or the
 * constructor binds a DataSourceModule. get() then delegates to the static provider, which calls
 * provideRankHistoryCache() on that module and refuses a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvidePersonneClassementHistoriqueDataSourceFactory
    implements Factory<CacheDataSource<List<RankHistoryByPracticeResponse>>> {
  /**
   * Source of the cache. It is set in the constructor and never reassigned.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvidePersonneClassementHistoriqueDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * Each invocation goes back to the module, since this factory stores no result; repeated calls
   * return whatever provideRankHistoryCache() hands back each time.
   */
  @Override
  public CacheDataSource<List<RankHistoryByPracticeResponse>> get() {
    return providePersonneClassementHistoriqueDataSource(module);
  }

  public static DataSourceModule_ProvidePersonneClassementHistoriqueDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidePersonneClassementHistoriqueDataSourceFactory(module);
  }

  /**
   * Static, so the lookup works from a bare module. A null return is never propagated:
   * checkNotNull throws carrying the quoted message.
   */
  public static CacheDataSource providePersonneClassementHistoriqueDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideRankHistoryCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
