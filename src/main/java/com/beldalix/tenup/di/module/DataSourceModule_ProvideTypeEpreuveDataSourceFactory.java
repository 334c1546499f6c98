/*
 * Supplies the cache of TypeEpreuveEntity lists. get passes the stored module to the static
 * helper, which calls provideTypeEpreuveCache and checks the result for null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.TypeEpreuveEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideTypeEpreuveDataSourceFactory implements Factory<CacheDataSource<List<TypeEpreuveEntity>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideTypeEpreuveDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * No memoization happens here; every call reaches provideTypeEpreuveCache again.
   */
  @Override
  public CacheDataSource<List<TypeEpreuveEntity>> get() {
    return provideTypeEpreuveDataSource(module);
  }

  public static DataSourceModule_ProvideTypeEpreuveDataSourceFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideTypeEpreuveDataSourceFactory(module);
  }

  public static CacheDataSource<List<TypeEpreuveEntity>> provideTypeEpreuveDataSource(
      DataSourceModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideTypeEpreuveCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
