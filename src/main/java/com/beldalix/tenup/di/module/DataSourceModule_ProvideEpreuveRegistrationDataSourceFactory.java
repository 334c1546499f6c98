/*
 * Turns an EpreuveRegistrationDataSourceImpl into the EpreuveRegistrationDataSource binding. get()
 * fetches the implementation from its provider, passes it to
 * DataSourceModule.provideEpreuveRegistrationDataSource(), and checks that the result is not null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.EpreuveRegistrationDataSource;
import com.beldalix.data.datasource.EpreuveRegistrationDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideEpreuveRegistrationDataSourceFactory implements Factory<EpreuveRegistrationDataSource> {
  public final DataSourceModule module;

  /**
   * Supplies the implementation lazily: it is read inside get() rather than in the constructor, so
   * building this factory creates no implementation.
   */
  public final Provider<EpreuveRegistrationDataSourceImpl> epreuveRegistrationDataSourceImplProvider;

  public DataSourceModule_ProvideEpreuveRegistrationDataSourceFactory(DataSourceModule module,
      Provider<EpreuveRegistrationDataSourceImpl> epreuveRegistrationDataSourceImplProvider) {
    this.module = module;
    this.epreuveRegistrationDataSourceImplProvider = epreuveRegistrationDataSourceImplProvider;
  }

  @Override
  public EpreuveRegistrationDataSource get() {
    // The provider must yield its object before the module method can run. If the provider fails,
    // the call stops before the module is touched.
    return provideEpreuveRegistrationDataSource(module, epreuveRegistrationDataSourceImplProvider.get());
  }

  public static DataSourceModule_ProvideEpreuveRegistrationDataSourceFactory create(
      DataSourceModule module,
      Provider<EpreuveRegistrationDataSourceImpl> epreuveRegistrationDataSourceImplProvider) {
    return new DataSourceModule_ProvideEpreuveRegistrationDataSourceFactory(module, epreuveRegistrationDataSourceImplProvider);
  }

  public static EpreuveRegistrationDataSource provideEpreuveRegistrationDataSource(
      DataSourceModule instance,
      EpreuveRegistrationDataSourceImpl epreuveRegistrationDataSourceImpl) {
    return Preconditions.checkNotNull(instance.provideEpreuveRegistrationDataSource(epreuveRegistrationDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
