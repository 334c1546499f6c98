/*
 * Provides the CacheDataSource<LicenseTarifResponse> from
 * DataSourceModule.provideLicenseTarifCache(). The cache holds a single response object rather
 * than a list.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.LicenseTarifResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideLicenceTarifFactory implements Factory<CacheDataSource<LicenseTarifResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideLicenceTarifFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<LicenseTarifResponse> get() {
    return provideLicenceTarif(module);
  }

  public static DataSourceModule_ProvideLicenceTarifFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideLicenceTarifFactory(module);
  }

  /**
   * This method is spelled Licence while the module method is spelled License, and callers must
   * use each spelling as written. A null from the module becomes a NullPointerException.
   */
  public static CacheDataSource<LicenseTarifResponse> provideLicenceTarif(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideLicenseTarifCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
