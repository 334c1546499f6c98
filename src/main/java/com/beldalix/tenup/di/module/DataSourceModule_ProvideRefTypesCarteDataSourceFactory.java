/*
 * Supplies the cache of credit card type lists. Each get call asks the held DataSourceModule for
 * its provideCreditCardTypesCache result and rejects null before returning it. Nothing is kept
 * here, so repeated calls reach the module method again.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.creditcards.CreditCardTypesResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideRefTypesCarteDataSourceFactory implements Factory<CacheDataSource<List<CreditCardTypesResponse>>> {
  /**
   * Module instance whose provideCreditCardTypesCache method produces every value. It is read on
   * each get call, not at construction.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideRefTypesCarteDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<CreditCardTypesResponse>> get() {
    return provideRefTypesCarteDataSource(module);
  }

  public static DataSourceModule_ProvideRefTypesCarteDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideRefTypesCarteDataSourceFactory(module);
  }

  public static CacheDataSource<List<CreditCardTypesResponse>> provideRefTypesCarteDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideCreditCardTypesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
