/*
 * Hands out the cache data source for a List of UserPaymentResponse. get() forwards the held
 * DataSourceModule to the static provider. That provider calls provideUserPaymentCache() and turns
 * a null result into an exception.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.userpayments.UserPaymentResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvidePaymentNotificationsDataSourceFactory implements Factory<CacheDataSource<List<UserPaymentResponse>>> {
  /**
   * Module queried on every get(). It is assigned once by the constructor.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvidePaymentNotificationsDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Calls the module afresh each time rather than keeping the first result, so any sharing of the
   * payment cache is decided inside provideUserPaymentCache().
   */
  @Override
  public CacheDataSource<List<UserPaymentResponse>> get() {
    return providePaymentNotificationsDataSource(module);
  }

  public static DataSourceModule_ProvidePaymentNotificationsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidePaymentNotificationsDataSourceFactory(module);
  }

  /**
   * Also callable directly with any module instance. A null from provideUserPaymentCache() makes
   * checkNotNull throw with the quoted message instead of returning.
   */
  public static CacheDataSource providePaymentNotificationsDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideUserPaymentCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
