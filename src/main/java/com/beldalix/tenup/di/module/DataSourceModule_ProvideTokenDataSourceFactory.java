/*
 * Binds TokenDataSource to whatever DataSourceModule.provideTokenDataSource returns for a
 * TokenDataSourceImpl. On each get the implementation is first pulled from implProvider. It is
 * then passed with the module to the static helper, which rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.TokenDataSource;
import com.beldalix.data.datasource.TokenDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideTokenDataSourceFactory implements Factory<TokenDataSource> {
  public final DataSourceModule module;

  /**
   * Source of the implementation argument. It is queried on every get call, not when the factory
   * is constructed.
   */
  public final Provider<TokenDataSourceImpl> implProvider;

  public DataSourceModule_ProvideTokenDataSourceFactory(DataSourceModule module,
      Provider<TokenDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public TokenDataSource get() {
    return provideTokenDataSource(module, implProvider.get());
  }

  public static DataSourceModule_ProvideTokenDataSourceFactory create(DataSourceModule module,
      Provider<TokenDataSourceImpl> implProvider) {
    return new DataSourceModule_ProvideTokenDataSourceFactory(module, implProvider);
  }

  public static TokenDataSource provideTokenDataSource(DataSourceModule instance,
      TokenDataSourceImpl impl) {
    // A null from the module method ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTokenDataSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
