/*
 * Provides the cache data source for a List of TypePratique. get() delegates to the static method
 * with the constructor-bound module. That method calls provideTypePratiqueCache() and throws if
 * the result is null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.TypePratique;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideRefTypePratiqueListeDataSourceFactory implements Factory<CacheDataSource<List<TypePratique>>> {
  /**
   * Module whose provideTypePratiqueCache() creates the cache. It is fixed at construction.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideRefTypePratiqueListeDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Every invocation goes back to the module without storing the result, so repeated calls share
   * an instance only if provideTypePratiqueCache() returns one.
   */
  @Override
  public CacheDataSource<List<TypePratique>> get() {
    return provideRefTypePratiqueListeDataSource(module);
  }

  public static DataSourceModule_ProvideRefTypePratiqueListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideRefTypePratiqueListeDataSourceFactory(module);
  }

  /**
   * Static lookup from a bare module. checkNotNull guarantees a non-null return by throwing with
   * the quoted message otherwise.
   */
  public static CacheDataSource provideRefTypePratiqueListeDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideTypePratiqueCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
