/*
 * Supplies a CacheDataSource of NatureTerrain lists by delegating to
 * DataSourceModule.provideNatureTerrainCache(). The instance get() and the static create() both
 * route through the static provide method, so every path gets the same null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.NatureTerrain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubRefNatureTerrainListeDataSourceFactory implements Factory<CacheDataSource<List<NatureTerrain>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideClubRefNatureTerrainListeDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<NatureTerrain>> get() {
    return provideClubRefNatureTerrainListeDataSource(module);
  }

  public static DataSourceModule_ProvideClubRefNatureTerrainListeDataSourceFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideClubRefNatureTerrainListeDataSourceFactory(module);
  }

  /**
   * Callable without a factory instance. A null from the module becomes a NullPointerException
   * carrying the given message, so consumers never receive null.
   */
  public static CacheDataSource<List<NatureTerrain>> provideClubRefNatureTerrainListeDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideNatureTerrainCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
