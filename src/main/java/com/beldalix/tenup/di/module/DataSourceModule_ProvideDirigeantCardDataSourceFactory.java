/*
 * Exposes the CardFileDataSource from DataSourceModule.provideCardFileDataSource(). get() calls
 * the static provide method, which null-checks the module result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CardFileDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideDirigeantCardDataSourceFactory implements Factory<CardFileDataSource> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideDirigeantCardDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CardFileDataSource get() {
    return provideDirigeantCardDataSource(module);
  }

  public static DataSourceModule_ProvideDirigeantCardDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideDirigeantCardDataSourceFactory(module);
  }

  /**
   * Despite this method's name, the module method it calls is provideCardFileDataSource(). A null
   * result throws NullPointerException with the message below.
   */
  public static CardFileDataSource provideDirigeantCardDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideCardFileDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
