/*
 * Supplies the CacheDataSource<OfferAdvantagesResponse> from
 * DataSourceModule.provideOfferAdvantagesCache(). It holds a single OfferAdvantagesResponse,
 * separate from the OfferAdvantagesResultResponse cache served by
 * provideOfferAdvantagesResultCache().
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.offers.OfferAdvantagesResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideOfferAdvantagesByIdDataSourceFactory implements Factory<CacheDataSource<OfferAdvantagesResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideOfferAdvantagesByIdDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<OfferAdvantagesResponse> get() {
    return provideOfferAdvantagesByIdDataSource(module);
  }

  public static DataSourceModule_ProvideOfferAdvantagesByIdDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideOfferAdvantagesByIdDataSourceFactory(module);
  }

  /**
   * Rejects a null module result with a NullPointerException carrying the message below; any
   * non-null object is returned unchanged.
   */
  public static CacheDataSource<OfferAdvantagesResponse> provideOfferAdvantagesByIdDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideOfferAdvantagesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
