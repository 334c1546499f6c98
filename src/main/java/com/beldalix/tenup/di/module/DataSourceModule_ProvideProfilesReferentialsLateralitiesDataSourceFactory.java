/*
 * Supplies the cache data source for a List of Laterality. get() passes the stored module to the
 * static provider. The provider calls provideLateralityCache() and converts a null result into an
 * exception.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.profile.Laterality;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideProfilesReferentialsLateralitiesDataSourceFactory implements Factory<CacheDataSource<List<Laterality>>> {
  /**
   * Module that builds the cache. It stays the same after construction.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideProfilesReferentialsLateralitiesDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * Calls back into the module each time instead of caching the first value, so sharing is
   * governed by provideLateralityCache().
   */
  @Override
  public CacheDataSource<List<Laterality>> get() {
    return provideProfilesReferentialsLateralitiesDataSource(module);
  }

  public static DataSourceModule_ProvideProfilesReferentialsLateralitiesDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideProfilesReferentialsLateralitiesDataSourceFactory(module);
  }

  /**
   * Accepts any module instance directly. The result is non-null on return, because checkNotNull
   * throws with the quoted message otherwise.
   */
  public static CacheDataSource provideProfilesReferentialsLateralitiesDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideLateralityCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
