/*
 * Provides the cache data source for a List of CitiesResponse. get() forwards the module to the
 * static provider. The provider calls provideCitiesCache() and throws on null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.user.CitiesResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideRefCodePostalListeDataSourceFactory implements Factory<CacheDataSource<List<CitiesResponse>>> {
  /**
   * Module set at construction whose provideCitiesCache() builds the value.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideRefCodePostalListeDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Keeps nothing between calls; each one re-runs provideCitiesCache(), so reuse of one cache is
   * decided there.
   */
  @Override
  public CacheDataSource<List<CitiesResponse>> get() {
    return provideRefCodePostalListeDataSource(module);
  }

  public static DataSourceModule_ProvideRefCodePostalListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideRefCodePostalListeDataSourceFactory(module);
  }

  /**
   * Static so it needs only a module. A null return fails in checkNotNull with the quoted message.
   */
  public static CacheDataSource provideRefCodePostalListeDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideCitiesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
