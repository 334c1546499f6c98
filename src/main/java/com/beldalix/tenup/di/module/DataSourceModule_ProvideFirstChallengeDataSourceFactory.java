/*
 * Wires FirstChallengeDataSource: get() asks its provider for a FirstChallengeDataSourceImpl and
 * hands it to DataSourceModule.provideFirstChallengeDataSource(). It then returns the module's
 * result after a null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.FirstChallengeDataSource;
import com.beldalix.data.datasource.FirstChallengeDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideFirstChallengeDataSourceFactory implements Factory<FirstChallengeDataSource> {
  public final DataSourceModule module;

  /**
   * Kept as a Provider rather than an instance, so the implementation is only requested when get()
   * runs.
   */
  public final Provider<FirstChallengeDataSourceImpl> firstChallengeDataSourceImplProvider;

  public DataSourceModule_ProvideFirstChallengeDataSourceFactory(DataSourceModule module,
      Provider<FirstChallengeDataSourceImpl> firstChallengeDataSourceImplProvider) {
    this.module = module;
    this.firstChallengeDataSourceImplProvider = firstChallengeDataSourceImplProvider;
  }

  @Override
  public FirstChallengeDataSource get() {
    return provideFirstChallengeDataSource(module, firstChallengeDataSourceImplProvider.get());
  }

  /**
   * Stores the module and provider without calling either; both are used only once get() is
   * invoked.
   */
  public static DataSourceModule_ProvideFirstChallengeDataSourceFactory create(
      DataSourceModule module,
      Provider<FirstChallengeDataSourceImpl> firstChallengeDataSourceImplProvider) {
    return new DataSourceModule_ProvideFirstChallengeDataSourceFactory(module, firstChallengeDataSourceImplProvider);
  }

  /**
   * Lets code that already holds an implementation skip the provider. A null module result throws
   * NullPointerException with the message below.
   */
  public static FirstChallengeDataSource provideFirstChallengeDataSource(DataSourceModule instance,
      FirstChallengeDataSourceImpl firstChallengeDataSourceImpl) {
    return Preconditions.checkNotNull(instance.provideFirstChallengeDataSource(firstChallengeDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
