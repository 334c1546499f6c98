/*
 * Supplies the cache data source for a List of Backhand. get() hands the module fixed at
 * construction to the static provider, which calls provideBackhandCache() and throws on a null
 * result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.profile.Backhand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideProfilesReferentialsBackhandsDataSourceFactory implements Factory<CacheDataSource<List<Backhand>>> {
  /**
   * Module whose provideBackhandCache() creates the cache. It is set once.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideProfilesReferentialsBackhandsDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * Each call goes through to the module with no stored copy, so identical instances across calls
   * depend on provideBackhandCache().
   */
  @Override
  public CacheDataSource<List<Backhand>> get() {
    return provideProfilesReferentialsBackhandsDataSource(module);
  }

  public static DataSourceModule_ProvideProfilesReferentialsBackhandsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideProfilesReferentialsBackhandsDataSourceFactory(module);
  }

  /**
   * Callable with a bare module instance. A null return stops in checkNotNull with the quoted
   * message.
   */
  public static CacheDataSource provideProfilesReferentialsBackhandsDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideBackhandCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
