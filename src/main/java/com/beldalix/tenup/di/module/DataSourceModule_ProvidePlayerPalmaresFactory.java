/*
 * Provides the cache data source for a single PlayerPalmaresResponse. get() runs
 * providePlayerPalmaresCache() on the module field via the static method and refuses a null
 * result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.rankingsimulation.PlayerPalmaresResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidePlayerPalmaresFactory implements Factory<CacheDataSource<PlayerPalmaresResponse>> {
  /**
   * Null until a caller assigns it; no constructor sets it, so get() before assignment throws on
   * the module call.
   */
  public DataSourceModule module;

  @Override
  public CacheDataSource<PlayerPalmaresResponse> get() {
    return providePlayerPalmares(module);
  }

  /**
   * checkNotNull turns a null cache from the module into an exception with the quoted message.
   */
  public static CacheDataSource providePlayerPalmares(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providePlayerPalmaresCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
