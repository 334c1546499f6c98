/*
 * Supplies the PlacesDataSource. get() first pulls a PlacesDataSourceImpl from the held Provider,
 * then passes it with the module to the static method. That method returns
 * module.providePlacesDataSource(impl) and throws if that is null. The provider is always
 * consulted before the module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.PlacesDataSource;
import com.beldalix.data.datasource.PlacesDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvidePlacesDataSourceFactory implements Factory<PlacesDataSource> {
  public final DataSourceModule module;

  /**
   * Raw Provider; its result is cast to PlacesDataSourceImpl in get(), so any object of another
   * type fails there with ClassCastException.
   */
  public final Provider dsProvider;

  public DataSourceModule_ProvidePlacesDataSourceFactory(DataSourceModule module,
      Provider dsProvider) {
    this.module = module;
    this.dsProvider = dsProvider;
  }

  /**
   * Calls dsProvider.get() anew on each invocation; whether a fresh implementation arrives each
   * time is up to that provider.
   */
  @Override
  public PlacesDataSource get() {
    return providePlacesDataSource(module, (PlacesDataSourceImpl) dsProvider.get());
  }

  public static DataSourceModule_ProvidePlacesDataSourceFactory create(DataSourceModule module,
      Provider dsProvider) {
    return new DataSourceModule_ProvidePlacesDataSourceFactory(module, dsProvider);
  }

  /**
   * Taking the implementation as a parameter lets callers supply one without a Provider. The
   * module's return value must be non-null, or checkNotNull throws with the quoted message.
   */
  public static PlacesDataSource providePlacesDataSource(DataSourceModule instance,
      PlacesDataSourceImpl impl) {
    return Preconditions.checkNotNull(instance.providePlacesDataSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
