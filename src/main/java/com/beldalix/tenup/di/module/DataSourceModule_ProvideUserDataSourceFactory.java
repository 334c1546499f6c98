/*
 * Binds UserDataSource to the value DataSourceModule.provideUserDataSource builds from a
 * UserDataSourceImpl. Each get first asks implProvider for the implementation. It then hands that
 * and the module to the static helper, which rejects null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.UserDataSource;
import com.beldalix.data.datasource.UserDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserDataSourceFactory implements Factory<UserDataSource> {
  public final DataSourceModule module;

  /**
   * Queried once per get call. The factory holds the provider, not an implementation instance.
   */
  public final Provider<UserDataSourceImpl> implProvider;

  public DataSourceModule_ProvideUserDataSourceFactory(DataSourceModule module,
      Provider<UserDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public UserDataSource get() {
    return provideUserDataSource(module, implProvider.get());
  }

  public static DataSourceModule_ProvideUserDataSourceFactory create(DataSourceModule module,
      Provider<UserDataSourceImpl> implProvider) {
    return new DataSourceModule_ProvideUserDataSourceFactory(module, implProvider);
  }

  public static UserDataSource provideUserDataSource(DataSourceModule instance,
      UserDataSourceImpl impl) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideUserDataSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
