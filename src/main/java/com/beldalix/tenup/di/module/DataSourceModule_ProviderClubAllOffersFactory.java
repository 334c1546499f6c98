/*
 * Supplies the cache of OffersResponse lists. The module method called is
 * provideOffersResponseCache, reached through the static helper provideClubAllOffersDataSource on
 * each get.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.tournoi.offers.OffersResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProviderClubAllOffersFactory implements Factory<CacheDataSource<List<OffersResponse>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProviderClubAllOffersFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<OffersResponse>> get() {
    return provideClubAllOffersDataSource(module);
  }

  public static DataSourceModule_ProviderClubAllOffersFactory create(DataSourceModule module) {
    return new DataSourceModule_ProviderClubAllOffersFactory(module);
  }

  public static CacheDataSource<List<OffersResponse>> provideClubAllOffersDataSource(
      DataSourceModule instance) {
    // A null cache from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOffersResponseCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
