/*
 * Hands out the CacheDataSource of ProduitItem lists held by DataSourceModule, reached through
 * provideProduitCache(). get() forwards to the static provide method, which rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.ProduitItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubVenteProduitsDataSourceFactory implements Factory<CacheDataSource<List<ProduitItem>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideClubVenteProduitsDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * No instance is stored here, so every call asks the module again and returns whatever object it
   * yields.
   */
  @Override
  public CacheDataSource<List<ProduitItem>> get() {
    return provideClubVenteProduitsDataSource(module);
  }

  public static DataSourceModule_ProvideClubVenteProduitsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideClubVenteProduitsDataSourceFactory(module);
  }

  public static CacheDataSource<List<ProduitItem>> provideClubVenteProduitsDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideProduitCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
