/*
 * Provides a cache data source whose value is a single RankHistoryByPracticeResponseV2 rather than
 * a list, unlike the neighbouring rank-history factory. get() delegates to the static provider,
 * which calls provideRankHistoryV2Cache() on the held module and throws if that returns null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidePersonneClassementHistoriqueV2DataSourceFactory
    implements Factory<CacheDataSource<RankHistoryByPracticeResponseV2>> {
  /**
   * Module that builds the V2 cache. It is fixed when the factory is constructed.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvidePersonneClassementHistoriqueV2DataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * No caching at this level: every call re-enters provideRankHistoryV2Cache(), so instance
   * identity across calls is the module's concern.
   */
  @Override
  public CacheDataSource<RankHistoryByPracticeResponseV2> get() {
    return providePersonneClassementHistoriqueV2DataSource(module);
  }

  public static DataSourceModule_ProvidePersonneClassementHistoriqueV2DataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidePersonneClassementHistoriqueV2DataSourceFactory(module);
  }

  /**
   * Usable without a factory instance. The module's result passes through checkNotNull, which
   * throws with the quoted message on null.
   */
  public static CacheDataSource providePersonneClassementHistoriqueV2DataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideRankHistoryV2Cache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
