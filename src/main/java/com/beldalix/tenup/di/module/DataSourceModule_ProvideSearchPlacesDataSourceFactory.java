package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.search.PlaceSearchResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory has no constructor or create method, so module stays null until it is assigned and
 * get() then fails.
 */
public final class DataSourceModule_ProvideSearchPlacesDataSourceFactory implements Factory<CacheDataSource<PlaceSearchResponse>> {
  public DataSourceModule module;

  @Override
  public CacheDataSource<PlaceSearchResponse> get() {
    return provideSearchPlacesDataSource(module);
  }

  public static CacheDataSource<PlaceSearchResponse> provideSearchPlacesDataSource(
      DataSourceModule instance) {
    // A null cache from the module throws here rather than being injected.
    return Preconditions.checkNotNull(instance.providePlaceSearchCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
