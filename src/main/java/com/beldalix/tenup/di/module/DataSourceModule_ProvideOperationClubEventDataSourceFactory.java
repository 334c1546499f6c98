/*
 * Supplies the cache data source that holds a List of OperationClubEventItem to the dependency
 * graph. get() passes the stored DataSourceModule to the static provider, which calls
 * provideOperationClubEventCache() and rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.lessons.OperationClubEventItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideOperationClubEventDataSourceFactory implements Factory<CacheDataSource<List<OperationClubEventItem>>> {
  /**
   * Module whose provideOperationClubEventCache() builds the value. It is fixed at construction.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideOperationClubEventDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Nothing is memoised here: each call re-runs the module method, so whether callers share one
   * cache instance depends entirely on the module.
   */
  @Override
  public CacheDataSource<List<OperationClubEventItem>> get() {
    return provideOperationClubEventDataSource(module);
  }

  public static DataSourceModule_ProvideOperationClubEventDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideOperationClubEventDataSourceFactory(module);
  }

  /**
   * Static so a value can be obtained from a module without a factory. If the module returns null,
   * checkNotNull throws with the quoted message rather than passing null on.
   */
  public static CacheDataSource provideOperationClubEventDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideOperationClubEventCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
