/*
 * Hands out a place search cache by calling DataSourceModule.providePlaceSearchCache whenever get
 * runs. The constructor and create only store the module, so nothing is built until get.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.search.PlaceSearchResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the place search cache. The module method takes no arguments, so this class needs
 * only the module instance.
 */
public final class DataSourceModule_ProvideSearchPlacesDataSourceFactory implements Factory<CacheDataSource<PlaceSearchResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideSearchPlacesDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  public static DataSourceModule_ProvideSearchPlacesDataSourceFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideSearchPlacesDataSourceFactory(module);
  }

  /**
   * Passes the stored module to the static helper. The result is not remembered, so each call asks
   * the module again.
   */
  @Override
  public CacheDataSource<PlaceSearchResponse> get() {
    return provideSearchPlacesDataSource(module);
  }

  public static CacheDataSource<PlaceSearchResponse> provideSearchPlacesDataSource(
      DataSourceModule instance) {
    // A null from providePlaceSearchCache makes checkNotNull throw a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providePlaceSearchCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
