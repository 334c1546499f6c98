/*
 * Provides the cache of MatchFormats lists through DataSourceModule.provideMatchFormatsCache(). It
 * is distinct from the FormatMatch list cache, which the module serves from
 * provideFormatMatchCache().
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.MatchFormats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideMatchesReferentialsFormatsDataSourceFactory implements Factory<CacheDataSource<List<MatchFormats>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideMatchesReferentialsFormatsDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<MatchFormats>> get() {
    return provideMatchesReferentialsFormatsDataSource(module);
  }

  public static DataSourceModule_ProvideMatchesReferentialsFormatsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideMatchesReferentialsFormatsDataSourceFactory(module);
  }

  /**
   * Calls the module and passes the result through Preconditions.checkNotNull, so a null throws
   * NullPointerException with the message below.
   */
  public static CacheDataSource<List<MatchFormats>> provideMatchesReferentialsFormatsDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideMatchFormatsCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
