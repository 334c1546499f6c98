/*
 * Builds MillesimeDataSource from the network layer: get() takes an FFTAPIService from its
 * provider and passes it to DataSourceModule.provideMillesimeDataSource(). The module's result is
 * returned after a null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.MillesimeDataSource;
import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideMillesimeDataSourceFactory implements Factory<MillesimeDataSource> {
  public final DataSourceModule module;

  /**
   * Read inside get() only, so the service is requested when the data source is, not when this
   * factory is built.
   */
  public final Provider<FFTAPIService> fftApiServiceProvider;

  public DataSourceModule_ProvideMillesimeDataSourceFactory(DataSourceModule module,
      Provider<FFTAPIService> fftApiServiceProvider) {
    this.module = module;
    this.fftApiServiceProvider = fftApiServiceProvider;
  }

  @Override
  public MillesimeDataSource get() {
    return provideMillesimeDataSource(module, fftApiServiceProvider.get());
  }

  public static DataSourceModule_ProvideMillesimeDataSourceFactory create(DataSourceModule module,
      Provider<FFTAPIService> fftApiServiceProvider) {
    return new DataSourceModule_ProvideMillesimeDataSourceFactory(module, fftApiServiceProvider);
  }

  /**
   * A null return from the module throws NullPointerException with the message below.
   */
  public static MillesimeDataSource provideMillesimeDataSource(DataSourceModule instance,
      FFTAPIService fFTAPIService) {
    return Preconditions.checkNotNull(instance.provideMillesimeDataSource(fFTAPIService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
