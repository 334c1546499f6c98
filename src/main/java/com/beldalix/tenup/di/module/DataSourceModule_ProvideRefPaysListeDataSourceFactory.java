/*
 * Supplies the cache data source holding a List of Pays. get() passes the module bound at
 * construction to the static provider, which calls providePaysCache() and rejects null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.Pays;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideRefPaysListeDataSourceFactory implements Factory<CacheDataSource<List<Pays>>> {
  /**
   * Module read by every get(). It is never reassigned.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideRefPaysListeDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * No memoising: each call asks providePaysCache() again, so whether one cache is shared depends
   * on the module.
   */
  @Override
  public CacheDataSource<List<Pays>> get() {
    return provideRefPaysListeDataSource(module);
  }

  public static DataSourceModule_ProvideRefPaysListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideRefPaysListeDataSourceFactory(module);
  }

  /**
   * Usable without a factory. A null from the module makes checkNotNull throw with the quoted
   * message.
   */
  public static CacheDataSource provideRefPaysListeDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providePaysCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
