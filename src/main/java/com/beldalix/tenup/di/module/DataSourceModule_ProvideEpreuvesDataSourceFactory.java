/*
 * Provides EpreuvesDataSource by passing the EpreuvesDataSourceImpl from its provider to
 * DataSourceModule.provideEpreuvesDataSource(). The module returns the object that consumers see
 * through the interface.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.EpreuvesDataSource;
import com.beldalix.data.datasource.EpreuvesDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideEpreuvesDataSourceFactory implements Factory<EpreuvesDataSource> {
  public final DataSourceModule module;

  public final Provider<EpreuvesDataSourceImpl> epreuvesDataSourceImplProvider;

  public DataSourceModule_ProvideEpreuvesDataSourceFactory(DataSourceModule module,
      Provider<EpreuvesDataSourceImpl> epreuvesDataSourceImplProvider) {
    this.module = module;
    this.epreuvesDataSourceImplProvider = epreuvesDataSourceImplProvider;
  }

  @Override
  public EpreuvesDataSource get() {
    // Each call fetches a value from the provider and calls the module again; this class caches
    // nothing between calls.
    return provideEpreuvesDataSource(module, epreuvesDataSourceImplProvider.get());
  }

  public static DataSourceModule_ProvideEpreuvesDataSourceFactory create(DataSourceModule module,
      Provider<EpreuvesDataSourceImpl> epreuvesDataSourceImplProvider) {
    return new DataSourceModule_ProvideEpreuvesDataSourceFactory(module, epreuvesDataSourceImplProvider);
  }

  /**
   * A null from the module throws NullPointerException with the given message instead of being
   * returned.
   */
  public static EpreuvesDataSource provideEpreuvesDataSource(DataSourceModule instance,
      EpreuvesDataSourceImpl epreuvesDataSourceImpl) {
    return Preconditions.checkNotNull(instance.provideEpreuvesDataSource(epreuvesDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
