/*
 * Supplies the cache data source for a List of ClubRepository.Partner. get() hands the stored
 * module to the static provider, which calls providePartnerCache() and refuses null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideRecentPlayerListDataSourceFactory implements Factory<CacheDataSource<List<ClubRepository.Partner>>> {
  /**
   * Module assigned once by the constructor and used by get().
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideRecentPlayerListDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Calls providePartnerCache() on each invocation instead of holding one result, so sharing is
   * the module's choice.
   */
  @Override
  public CacheDataSource<List<ClubRepository.Partner>> get() {
    return provideRecentPlayerListDataSource(module);
  }

  public static DataSourceModule_ProvideRecentPlayerListDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideRecentPlayerListDataSourceFactory(module);
  }

  /**
   * Works from any module instance. A null from the module is turned into checkNotNull's exception
   * with the quoted message.
   */
  public static CacheDataSource provideRecentPlayerListDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providePartnerCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
