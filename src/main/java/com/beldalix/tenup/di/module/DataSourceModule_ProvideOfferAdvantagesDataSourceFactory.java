/*
 * Provides the CacheDataSource<OfferAdvantagesResultResponse> by calling
 * DataSourceModule.provideOfferAdvantagesResultCache(). get() and the static provide method both
 * funnel through the same null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideOfferAdvantagesDataSourceFactory implements Factory<CacheDataSource<OfferAdvantagesResultResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideOfferAdvantagesDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Holds nothing between calls, so each request reaches the module again.
   */
  @Override
  public CacheDataSource<OfferAdvantagesResultResponse> get() {
    return provideOfferAdvantagesDataSource(module);
  }

  public static DataSourceModule_ProvideOfferAdvantagesDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideOfferAdvantagesDataSourceFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below rather than being
   * returned.
   */
  public static CacheDataSource<OfferAdvantagesResultResponse> provideOfferAdvantagesDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideOfferAdvantagesResultCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
