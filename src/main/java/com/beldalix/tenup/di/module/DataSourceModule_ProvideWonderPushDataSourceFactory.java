/*
 * Binds the WonderPushDataSource interface from the data layer to what
 * DataSourceModule.provideWonderPushDataSource returns for a WonderPushDataSourceImpl from the
 * domain repository package. Each get pulls the implementation from implProvider and passes it
 * with the module to the static helper, which rejects null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.WonderPushDataSource;
import com.beldalix.domain.repository.WonderPushDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideWonderPushDataSourceFactory implements Factory<WonderPushDataSource> {
  public final DataSourceModule module;

  /**
   * Read on every get call, so the implementation is resolved at that point rather than at factory
   * construction.
   */
  public final Provider<WonderPushDataSourceImpl> implProvider;

  public DataSourceModule_ProvideWonderPushDataSourceFactory(DataSourceModule module,
      Provider<WonderPushDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public WonderPushDataSource get() {
    return provideWonderPushDataSource(module, implProvider.get());
  }

  public static DataSourceModule_ProvideWonderPushDataSourceFactory create(DataSourceModule module,
      Provider<WonderPushDataSourceImpl> implProvider) {
    return new DataSourceModule_ProvideWonderPushDataSourceFactory(module, implProvider);
  }

  public static WonderPushDataSource provideWonderPushDataSource(DataSourceModule instance,
      WonderPushDataSourceImpl impl) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideWonderPushDataSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
