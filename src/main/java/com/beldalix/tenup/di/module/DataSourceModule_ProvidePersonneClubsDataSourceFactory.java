/*
 * Supplies the cache data source holding a List of Club. get() forwards the module to the static
 * provider, which calls provideClubCache() and rejects null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.Club;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvidePersonneClubsDataSourceFactory implements Factory<CacheDataSource<List<Club>>> {
  /**
   * Module set once at construction and read by get().
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvidePersonneClubsDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Re-invokes the module on each call, since no instance is kept here; sharing is left to
   * provideClubCache().
   */
  @Override
  public CacheDataSource<List<Club>> get() {
    return providePersonneClubsDataSource(module);
  }

  public static DataSourceModule_ProvidePersonneClubsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidePersonneClubsDataSourceFactory(module);
  }

  /**
   * Static entry point taking the module directly. A null result triggers checkNotNull's exception
   * with the quoted message.
   */
  public static CacheDataSource providePersonneClubsDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideClubCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
