/*
 * Supplies the CacheTopPerfDataSource binding by calling
 * DataSourceModule.provideCacheTopPerfDataSource on each get. create is the static entry point
 * that wraps a module in a new factory.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheTopPerfDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideTopPerfDataSourceFactory implements Factory<CacheTopPerfDataSource> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideTopPerfDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheTopPerfDataSource get() {
    return provideTopPerfDataSource(module);
  }

  public static DataSourceModule_ProvideTopPerfDataSourceFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideTopPerfDataSourceFactory(module);
  }

  public static CacheTopPerfDataSource provideTopPerfDataSource(DataSourceModule instance) {
    // A null result raises a NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideCacheTopPerfDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
